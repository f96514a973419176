// Stands in for MyID3's MusicMetadata (org.cmc.music.metadata): one file's title, artist, album, comment text and pictures.
package org.cmc.music.metadata;

import java.util.Vector;

public class MusicMetadata {
    private String title, artist, album, comment;
    private final Vector<ImageData> pictures = new Vector<>();

    public String getAlbum() { return album; }
    public String getArtist() { return artist; }
    public Vector<ImageData> getPictureList() { return pictures; }
    public String getSongTitle() { return title; }
    public String getComment() { return comment; }

    /** True when the file already names both its title and its artist. */
    public boolean hasBasicInfo() { return title != null && !title.isEmpty() && artist != null && !artist.isEmpty(); }

    public void setAlbum(String album) { this.album = album; }
    public void setArtist(String artist) { this.artist = artist; }
    public void setComment(String comment) { this.comment = comment; }
    public void setSongTitle(String title) { this.title = title; }
    public void addPicture(ImageData picture) { pictures.add(picture); }
}
