// Stands in for MyID3's reader and writer (org.cmc.music.myid3.MyID3); mp3agic reads and writes the tags.
package org.cmc.music.myid3;

import com.mpatric.mp3agic.ID3Wrapper;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.NotSupportedException;

import org.cmc.music.common.ID3WriteException;
import org.cmc.music.metadata.ImageData;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;

import java.io.File;
import java.io.IOException;

public class MyID3 {
    /** Reads title, artist, album, comment and the attached picture; a file that is no mp3 gives IOException. */
    public MusicMetadataSet read(File file) throws IOException {
        Mp3File mp3;
        try {
            mp3 = new Mp3File(file);
        } catch (com.mpatric.mp3agic.BaseException | IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
        ID3Wrapper tags = new ID3Wrapper(mp3.getId3v1Tag(), mp3.getId3v2Tag());
        MusicMetadata metadata = new MusicMetadata();
        metadata.setSongTitle(tags.getTitle());
        metadata.setArtist(tags.getArtist());
        metadata.setAlbum(tags.getAlbum());
        metadata.setComment(tags.getComment());
        ID3v2 v2 = mp3.getId3v2Tag();
        if (v2 != null && v2.getAlbumImage() != null) {
            // Only the ID3v2 album image is taken, with no description and picture type 0, unlike
            // MyID3, which reads each attached picture together with its own type and description.
            metadata.addPicture(new ImageData(v2.getAlbumImage(), v2.getAlbumImageMimeType(), null, 0));
        }
        return new MusicMetadataSet(mp3, metadata);
    }

    /** Writes the metadata's text fields and its last picture into the file, in place. */
    public void update(File file, MusicMetadataSet set, MusicMetadata metadata) throws IOException, ID3WriteException {
        Mp3File mp3 = set != null ? set.mp3File : read(file).mp3File;
        ID3v2 v2 = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : new ID3v24Tag();
        ID3Wrapper tags = new ID3Wrapper(mp3.getId3v1Tag(), v2);
        tags.setTitle(metadata.getSongTitle());
        tags.setArtist(metadata.getArtist());
        tags.setAlbum(metadata.getAlbum());
        tags.setComment(metadata.getComment());
        if (!metadata.getPictureList().isEmpty()) {
            ImageData picture = metadata.getPictureList().lastElement();
            v2.setAlbumImage(picture.imageData, picture.mimeType, (byte) picture.pictureType, picture.description);
        }
        mp3.setId3v2Tag(v2);
        File tmp = new File(file.getPath() + ".tag");
        try {
            mp3.save(tmp.getPath());
        } catch (NotSupportedException e) {
            tmp.delete();
            throw new ID3WriteException(e.getMessage(), e);
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new ID3WriteException("Cannot replace " + file, null);
        }
    }
}
