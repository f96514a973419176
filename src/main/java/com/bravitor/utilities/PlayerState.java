/*
 * Holds one process-wide, mutable set of playback and browsing values, reached through
 * getInstance, which always returns the same eagerly created object. Callers write fields with
 * setters and other code reads them back later, so the class acts as state shared between screens
 * rather than computing anything; only setArtist alters its input. Lists and the artwork array are
 * kept by reference, so changes made by a caller after a set, or by a reader after a get, are seen
 * by every other user.
 */
package com.bravitor.utilities;

import app.media.ActivityItem;
import app.media.Track;

import java.util.List;

public class PlayerState {
    /**
     * Created when the class is first loaded, so getInstance never returns null.
     */
    private static PlayerState instance = new PlayerState();

    public static PlayerState getInstance() { return instance; }

    private String category;
    private List<ActivityItem> tracks;
    private int position;
    private boolean selected;
    private String artist;
    private boolean loading;
    private boolean enabled;
    private boolean visible;
    private String title;
    private String subtitle;
    private String sortOrder;
    private int selectedIndex;
    private byte[] artwork;
    private String imageUrl;
    private boolean loaded;
    private List<Track> newReleases;
    private List<Track> topAlbums;
    private List<Track> recentAlbums;
    private List<Track> similarAlbums;
    private int total;
    private int limit;
    private int offset;

    /**
     * Private, so the instance above is the only one; fields not set here keep Java defaults
     * (null, 0, false).
     */
    private PlayerState() {
        category = "Home";
        selected = false;
        enabled = true;
        visible = true;
        // Starts at -1, a value no list index can take, until setSelectedIndex stores one.
        selectedIndex = -1;
    }

    public String getArtist() {
        return artist;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<ActivityItem> getTracks() {
        return tracks;
    }

    public byte[] getArtwork() {
        return artwork;
    }

    public int getSelectedIndex() { return selectedIndex; }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getCategory() {
        return category;
    }

    public String getImageUrl() { return imageUrl; }

    public int getLimit() { return limit; }

    public List<Track> getNewReleases() { return newReleases; }

    public int getOffset() { return offset; }

    public String getSortOrder() { return sortOrder; }

    public List<Track> getRecentAlbums() { return recentAlbums; }

    public List<Track> getSimilarAlbums() { return similarAlbums; }

    public List<Track> getTopAlbums() { return topAlbums; }

    public int getTotal() { return total; }

    public boolean isVisible() { return visible; }

    /**
     * Stored as given; no range check against the tracks list is made.
     */
    public void setPosition(int postion) {
        this.position = postion;
    }

    public void onIndexChanged(int index)
    {

    }

    public void setSelectedIndex(int index) { selectedIndex = index; }

    public void setArtist(String artist) {
        this.artist = artist;

        // Null is replaced, so once setArtist has run, getArtist never returns null; an empty
        // string is kept as it is.
        if (artist == null) {
            this.artist = "Unknown Artist";
        }
    }

    /**
     * Keeps the caller's array itself, not a copy, so later edits to it show up through
     * getArtwork.
     */
    public void setArtwork(byte[] albumArt) {
        this.artwork = albumArt;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public void setLoaded(boolean loaded) { this.loaded = loaded; }

    public void setLoading(boolean load) {
        this.loading = load;
    }

    public void setSelected(boolean select) {
        this.selected = select;
    }

    public void setImageUrl(String url) { imageUrl = url; }

    /**
     * Limit, offset and total are plain stored ints, and no relation between them is enforced.
     */
    public void setLimit(int limit) { this.limit = limit; }

    public void setNewReleases(List<Track> albums) { newReleases = albums; }

    public void setOffset(int offset) { this.offset = offset; }

    public void setRecentAlbums(List<Track> recentAlbums) { this.recentAlbums = recentAlbums; }

    public void setSortOrder(String sortOrder) { this.sortOrder = sortOrder; }

    public void setSimilarAlbums(List<Track> albums) { this.similarAlbums = albums; }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopAlbums(List<Track> topAlbums) { this.topAlbums = topAlbums; }

    public void setTotal(int total) { this.total = total; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * The list reference is shared with the caller, and getTracks hands back that same object.
     */
    public void setTracks(List<ActivityItem> tracks) {
        this.tracks = tracks;
    }

}
