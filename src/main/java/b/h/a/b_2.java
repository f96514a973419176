package b.h.a;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

class b_2 extends y {
  /** Length of the "file:///android_asset/" prefix. */
  private static final int b_4 = 22;

  private final AssetManager a;

  public b_2(Context context) {
    this.a = context.getAssets();
  }

  /**
   * Accepts only file URIs whose first path segment is "android_asset".
   */
  @Override public boolean a(w data) {
    Uri uri = data.d;
    return ("file".equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty()
        && "android_asset".equals(uri.getPathSegments().get(0)));
  }

  static String c(w request) {
    return request.d.toString().substring(b_4);
  }

  @Override public y.a_2 a(w request, int networkPolicy) throws IOException {
    InputStream is = a.open(c(request));
    return new y.a_2(is, t.e_2.DISK);
  }
}
