// Stands in for the ID3 library's metadata set: the file as read (mp3agic's Mp3File) and its metadata.
package g.a.a.d;

import com.mpatric.mp3agic.Mp3File;

public class e_2 {
    public final Mp3File b;
    private final c_2 c;

    public e_2(Mp3File file, c_2 metadata) {
        b = file;
        c = metadata;
    }

    public c_2 a() { return c; }
}
