// Stands in for the ID3 library's metadata of one file: title, artist, album, comment text and pictures.
package g.a.a.d;

import java.util.Vector;

public class c_2 {
    private String title, artist, album, comment;
    private final Vector<b_2> pictures = new Vector<>();

    public String a() { return album; }
    public String b() { return artist; }
    public Vector<b_2> c() { return pictures; }
    public String d() { return title; }
    public String e() { return comment; }

    /** True when the file already names both its title and its artist. */
    public boolean f() { return title != null && !title.isEmpty() && artist != null && !artist.isEmpty(); }

    public void a(String album) { this.album = album; }
    public void b(String artist) { this.artist = artist; }
    public void c(String comment) { this.comment = comment; }
    public void d(String title) { this.title = title; }
    public void a(b_2 picture) { pictures.add(picture); }
}
