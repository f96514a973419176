// Stands in for MyID3's ImageData (org.cmc.music.metadata): a picture's bytes, mime type, description and picture type.
package org.cmc.music.metadata;

public class ImageData {
    public final byte[] imageData;
    public final String mimeType, description;
    public final int pictureType;

    public ImageData(byte[] imageData, String mimeType, String description, int pictureType) {
        this.imageData = imageData;
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
    }
}
