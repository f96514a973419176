/*
 * Holds one activity feed entry parsed by Gson, which fills each private field from the JSON key
 * named in its SerializedName annotation; the class has only getters, so an entry cannot be
 * changed once parsed.
 */
package app.media;

import com.google.gson.annotations.SerializedName;

public class ActivityItem {
    @SerializedName("time")
    private long time;
    @SerializedName("message")
    private String message;
    @SerializedName("DiscJockeyName")
    private String djName;
    @SerializedName("AlbumID")
    private int albumId;
    @SerializedName("AlbumName")
    private String albumName;
    @SerializedName("AlbumCoverPhotoUrl")
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getDjName() {
        return djName;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }
}
