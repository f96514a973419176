// Stand-in for Firebase Dynamic Links' entry point (FirebaseDynamicLinks, b.f.e.c.b_2): makes link builders, and
// as the short-link service gives a long link a short one on the link's domain and remembers which it stands for.
package b.f.e.c;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {
    private static final b_2 instance = new b_2();
    /** Each short link given, with the long link it stands for. */
    public final Map<Uri, Uri> shortLinks = new LinkedHashMap<>();

    public static b_2 b() { return instance; }

    /** A new link builder. */
    public a_2.b_2 a() { return new a_2.b_2(); }

    synchronized b.f.b.a.h.e_2<c_2> shorten(String domain, Uri longLink) {
        if (domain == null) return new b.f.b.a.h.e_2<>(null, new IllegalArgumentException("no link domain"));
        Uri shortLink = Uri.parse("https://" + domain + "/" + Integer.toString(shortLinks.size() + 1, 36));
        shortLinks.put(shortLink, longLink);
        return new b.f.b.a.h.e_2<>(new c_2(shortLink), null);
    }
}
