// Stands in for Picasso's request: the uri to load and its priority.
package b.h.a;

import android.net.Uri;

public final class w {
  public final Uri d;
  public final t.f_2 r;

  public w(Uri uri, t.f_2 priority) {
    this.d = uri;
    this.r = priority;
  }
}
