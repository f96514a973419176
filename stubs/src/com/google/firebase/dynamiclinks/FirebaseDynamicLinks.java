// Stand-in for Firebase Dynamic Links' entry point (com.google.firebase.dynamiclinks.FirebaseDynamicLinks): makes link
// builders, and as the short-link service gives a long link a short one on the link's domain and remembers which it
// stands for.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();
    /** Each short link given, with the long link it stands for. */
    public final Map<Uri, Uri> shortLinks = new LinkedHashMap<>();

    public static FirebaseDynamicLinks getInstance() { return instance; }

    /** A new link builder. */
    public DynamicLink.Builder createDynamicLink() { return new DynamicLink.Builder(); }

    synchronized Task<ShortDynamicLink> shorten(String domain, Uri longLink) {
        if (domain == null) return new Task<>(null, new IllegalArgumentException("no link domain"));
        // Makes short links locally, numbered from 1 in base 36 (the 36th ends in /10), with no
        // call to Firebase's service.
        Uri shortLink = Uri.parse("https://" + domain + "/" + Integer.toString(shortLinks.size() + 1, 36));
        shortLinks.put(shortLink, longLink);
        return new Task<>(new ShortDynamicLink(shortLink), null);
    }
}
