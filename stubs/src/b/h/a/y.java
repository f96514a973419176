// Stands in for Picasso's request handler: says whether it can load a request and loads it into a Result.
package b.h.a;

import java.io.IOException;
import java.io.InputStream;

public abstract class y {
  public abstract boolean a(w data);

  public abstract a_2 a(w request, int networkPolicy) throws IOException;

  /** A loaded stream and where it came from. */
  public static final class a_2 {
    public final InputStream a;
    public final t.e_2 b;

    public a_2(InputStream stream, t.e_2 loadedFrom) {
      this.a = stream;
      this.b = loadedFrom;
    }
  }
}
