// Stand-in for Firebase Dynamic Links' ShortDynamicLink (com.google.firebase.dynamiclinks.ShortDynamicLink): the short
// link given.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Holds only the short link; Firebase's also gives a preview link and warnings.
 */
public class ShortDynamicLink {
    private final Uri shortLink;

    ShortDynamicLink(Uri shortLink) { this.shortLink = shortLink; }

    /** The short link. */
    public Uri getShortLink() { return shortLink; }
}
