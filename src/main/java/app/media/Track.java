/*
 * Represents one playable track, filled by Gson from JSON keys such as TrackTitle and TrackUrl. It
 * can carry cover art either as a URL or as raw bytes in audioData. It travels between components
 * as a Parcelable, where writeToParcel and the private Parcel constructor must list the same
 * fields in the same order. position and selected are local state set by screens and are not
 * written to the Parcel.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Track implements Parcelable {
    @SerializedName("AlbumCoverPhotoUrl")
    private String coverUrl;
    @SerializedName("AlbumID")
    private int albumId;
    /**
     * Has no SerializedName, so Gson fills it only from a key named audioData. Otherwise it is set
     * through setAudioData.
     */
    private byte[] audioData;

    @SerializedName("Artists")
    private String artists;
    @SerializedName("DjID")
    private int djId;
    @SerializedName("TrackDescription")
    private String description;
    @SerializedName("TrackTitle")
    private String title;
    @SerializedName("TrackUrl")
    private String url;
    @SerializedName("TrackID")
    private int trackId;
    private int position = 0;
    private boolean selected;

    public Track() {
    }

    /**
     * coverUrl, audioData and position are left for the setters.
     */
    public Track(int albumId, String artists, int djId, String description, int trackId, boolean selected, String title, String url) {
        this.albumId = albumId;
        this.artists = artists;
        this.djId = djId;
        this.description = description;
        this.title = title;
        this.url = url;
        this.trackId = trackId;
    }

    private Track(Parcel in){
        this.albumId = in.readInt();
        this.artists = in.readString();
        this.djId = in.readInt();
        this.description = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.trackId = in.readInt();
        this.coverUrl = in.readString();

        // The length written before the bytes sizes the array, and readByteArray then fills it. A
        // length that disagrees with the bytes that follow makes readByteArray throw.
        this.audioData = new byte[in.readInt()];
        in.readByteArray(this.audioData);
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAudioData(byte[] audioData) {
        this.audioData = audioData;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getArtists() {
        return artists;
    }

    public byte[] getAudioData() {
        return audioData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPosition() {
        return position;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(albumId);
        parcel.writeString(artists);
        parcel.writeInt(djId);
        parcel.writeString(description);
        parcel.writeString(title);
        parcel.writeString(url);
        parcel.writeInt(trackId);
        parcel.writeString(coverUrl);
        // audioData must be non-null here, because its length is written first so the reader can
        // size its array.
        parcel.writeInt(audioData.length);
        parcel.writeByteArray(audioData);
    }
}
