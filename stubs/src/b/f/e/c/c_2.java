// Stand-in for Firebase Dynamic Links' ShortDynamicLink (b.f.e.c.c_2): the short link given.
package b.f.e.c;

import android.net.Uri;

public class c_2 {
    private final Uri shortLink;

    c_2(Uri shortLink) { this.shortLink = shortLink; }

    /** The short link. */
    public Uri c() { return shortLink; }
}
