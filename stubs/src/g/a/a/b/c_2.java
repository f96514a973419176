// Stands in for the ID3 library's write exception: tags could not be written back into the file.
package g.a.a.b;

public class c_2 extends Exception {
    public c_2(String message, Throwable cause) {
        super(message, cause);
    }
}
