// Stands in for the ID3 library's picture: image bytes (field a), mime type, description and picture type.
package g.a.a.d;

public class b_2 {
    public final byte[] a;
    public final String b, c;
    public final int d;

    public b_2(byte[] data, String mimeType, String description, int pictureType) {
        a = data;
        b = mimeType;
        c = description;
        d = pictureType;
    }
}
