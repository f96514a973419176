/*
 * Describes one card item, such as an album, artist or dj entry, whose type string decides how it
 * is shown. Instances are built with the eight-argument constructor, then given a timestamp, saved
 * flag and sort order through setters. Parcelable support carries only title, imageUrl, type,
 * albumId and name, and writeToParcel and the private Parcel constructor must keep the same field
 * order.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public class Album implements Parcelable {
    private String title, description, imageUrl, type, name, owner, summary;
    private int albumId;
    private String timestamp;
    private boolean saved;
    private int sortOrder;
    public int index;

    public Album() {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them. description, owner, summary,
     * timestamp, saved and sortOrder are not in the Parcel and come back as null, false or 0.
     */
    private Album(Parcel in){
        this.title = in.readString();
        this.imageUrl = in.readString();
        this.type = in.readString();
        this.albumId = in.readInt();
        this.name = in.readString();
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Arguments run title, imageUrl, type, albumId, so callers must pass imageUrl second, which is
     * not the order the fields are declared in.
     */
    public Album(String title, String imageUrl, String type, int albumId, String name, String description, String owner, String summary) {
        this.title = title;
        this.type = type;
        this.imageUrl = imageUrl;
        this.albumId = albumId;
        this.name = name;
        this.description = description;
        this.owner = owner;
        this.summary = summary;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public int getAlbumId(){
        return this.albumId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType(){
        return type;
    }

    /**
     * Zero means the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public int getSortOrder() {
        return sortOrder;
    }

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public boolean isSaved() {
        return saved;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(imageUrl);
        parcel.writeString(type);
        parcel.writeInt(albumId);
        parcel.writeString(name);
    }
}
