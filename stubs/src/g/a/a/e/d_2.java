// Stands in for the ID3 library's reader and writer; mp3agic reads and writes the tags.
package g.a.a.e;

import com.mpatric.mp3agic.ID3Wrapper;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.NotSupportedException;

import g.a.a.d.b_2;
import g.a.a.d.c_2;
import g.a.a.d.e_2;

import java.io.File;
import java.io.IOException;

public class d_2 {
    /** Reads title, artist, album, comment and the attached picture; a file that is no mp3 gives IOException. */
    public e_2 a(File file) throws IOException {
        Mp3File mp3;
        try {
            mp3 = new Mp3File(file);
        } catch (com.mpatric.mp3agic.BaseException | IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
        ID3Wrapper tags = new ID3Wrapper(mp3.getId3v1Tag(), mp3.getId3v2Tag());
        c_2 metadata = new c_2();
        metadata.d(tags.getTitle());
        metadata.b(tags.getArtist());
        metadata.a(tags.getAlbum());
        metadata.c(tags.getComment());
        ID3v2 v2 = mp3.getId3v2Tag();
        if (v2 != null && v2.getAlbumImage() != null) {
            metadata.a(new b_2(v2.getAlbumImage(), v2.getAlbumImageMimeType(), null, 0));
        }
        return new e_2(mp3, metadata);
    }

    /** Writes the metadata's text fields and its last picture into the file, in place. */
    public void a(File file, e_2 set, c_2 metadata) throws IOException, g.a.a.b.c_2 {
        Mp3File mp3 = set != null ? set.b : a(file).b;
        ID3v2 v2 = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : new ID3v24Tag();
        ID3Wrapper tags = new ID3Wrapper(mp3.getId3v1Tag(), v2);
        tags.setTitle(metadata.d());
        tags.setArtist(metadata.b());
        tags.setAlbum(metadata.a());
        tags.setComment(metadata.e());
        if (!metadata.c().isEmpty()) {
            b_2 picture = metadata.c().lastElement();
            v2.setAlbumImage(picture.a, picture.b, (byte) picture.d, picture.c);
        }
        mp3.setId3v2Tag(v2);
        File tmp = new File(file.getPath() + ".tag");
        try {
            mp3.save(tmp.getPath());
        } catch (NotSupportedException e) {
            tmp.delete();
            throw new g.a.a.b.c_2(e.getMessage(), e);
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new g.a.a.b.c_2("Cannot replace " + file, null);
        }
    }
}
