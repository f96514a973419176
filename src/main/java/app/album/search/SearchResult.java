/*
 * Holds one search hit, which Gson parses from album, artist or DJ records and Android passes
 * between components as a Parcel. Alternate JSON keys let one class read all three kinds of
 * record. getBody supplies the text that AlbumSearch matches and sorts on. writeToParcel and the
 * Parcel constructor must stay in step, field for field.
 */
package app.album.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.google.gson.annotations.SerializedName;

public class SearchResult implements SearchSuggestion, Parcelable
{
    /**
     * Gson fills this from whichever listed key is present, so an artist record's ArtistName lands
     * here too.
     */
    @SerializedName(value = "DiscJockeyName", alternate = "ArtistName")
    private String djName;

    @SerializedName(value = "url", alternate = {"AlbumCoverPhotoUrl", "ArtistPhoto", "DJPhoto"})
    private String imageUrl;

    /**
     * Album, artist and DJ ids all share this field, so the id alone does not tell which kind of
     * record it came from.
     */
    @SerializedName(value = "id", alternate = {"AlbumID", "ArtistID", "DiscJockeyID"})
    private int id;

    private int position;

    private boolean selected = false;

    @SerializedName("AlbumName")
    private String albumName;

    @SerializedName("TotalStreams")
    private int streams;

    @SerializedName("DownloadStatus")
    private boolean downloadStatus;

    /**
     * Reads must follow the order in writeToParcel exactly. position is not parceled.
     */
    public SearchResult(Parcel in)
    {
        super();
        this.djName = in.readString();
        this.imageUrl = in.readString();
        this.id = in.readInt();
        this.selected = in.readInt() != 0;
        this.streams = in.readInt();
        this.downloadStatus = in.readInt() != 0;
        this.albumName = in.readString();
    }

    // Album name when present, otherwise the DJ or artist name
    @Override
    public String getBody()
    {
        return (albumName != null) ? albumName : djName;
    }

    public int getPosition()
    {
        return position;
    }

    public int getId()
    {
        return id;
    }

    public String getDjName()
    {
        return djName;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public int getStreams()
    {
        return streams;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getAlbumName()
    {
        return albumName;
    }

    public boolean isSelected()
    {
        return selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.djName);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.id);
        // Booleans are written as 1 or 0 because the Parcel constructor reads them back as ints
        // and treats any nonzero value as true.
        dest.writeInt(this.selected ? 1:0);
        dest.writeInt(this.streams);
        dest.writeInt(this.downloadStatus ? 1:0);
        dest.writeString(this.albumName);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild SearchResult objects and
     * arrays from a Parcel.
     */
    public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>()
    {
        @Override
        public SearchResult createFromParcel(Parcel in)
        {
            return new SearchResult(in);
        }

        @Override
        public SearchResult[] newArray(int size)
        {
            return new SearchResult[size];
        }
    };
}
