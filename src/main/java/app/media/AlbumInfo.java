/*
 * Read-only model of one album record as Gson deserializes it, with its artist, DJ, cover and
 * stream-count details; Gson sets the private fields by reflection and the shown code never writes
 * them otherwise.
 */
package app.media;

import com.google.gson.annotations.SerializedName;

public class AlbumInfo
{
    @SerializedName("ARTISTID")
    private int artistId;

    @SerializedName("AlbumID")
    private int albumId;

    @SerializedName("AlbumName")
    private String albumName;

    /**
     * The key must match the incoming JSON exactly, spelling included, and a key that differs
     * leaves this field null.
     */
    @SerializedName("Atists")
    private String artists;

    @SerializedName("AlbumCoverPhotoUrl")
    private String coverUrl;

    @SerializedName("AtistPhotoImage")
    private String artistPhotoUrl;

    @SerializedName("TotalStreams")
    private int totalStreams;

    /**
     * An absent DJID leaves 0, as with every int field here.
     */
    @SerializedName("DJID")
    private int djId;

    @SerializedName("DiscJockeyName")
    private String djName;

    @SerializedName("DJPhotoImage")
    private String djPhotoUrl;

    public int getArtistId()
    {
        return artistId;
    }

    public String getCoverUrl()
    {
        return coverUrl;
    }

    public int getAlbumId()
    {
        return albumId;
    }

    public String getAlbumName()
    {
        return albumName;
    }

    public String getArtistPhotoUrl()
    {
        return artistPhotoUrl;
    }

    public String getArtists()
    {
        return artists;
    }

    public int getDjId()
    {
        return djId;
    }

    public String getDjPhotoUrl()
    {
        return djPhotoUrl;
    }

    public String getDjName()
    {
        return djName;
    }

    public int getTotalStreams()
    {
        return totalStreams;
    }

}
