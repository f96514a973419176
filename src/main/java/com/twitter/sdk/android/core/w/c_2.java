package com.twitter.sdk.android.core.w;

import com.twitter.sdk.android.core.models.d_2;
import com.twitter.sdk.android.core.models.h_2;
import com.twitter.sdk.android.core.models.r;

public class c_2 {

    public static h_2 a(d_2 card) {
        return (h_2) card.a.a("player_image");
    }

    public static String b(d_2 card) {
        return ((r) card.a.a("site")).a;
    }

    public static String c(d_2 card) {
        return (String) card.a.a("player_stream_url");
    }

    /**
     * True only for "player" or "vine" cards whose site value parses to the expected number. A
     * missing or non-numeric site gives false.
     */
    public static boolean d(d_2 card) {
        return ("player".equals(card.b) || "vine".equals(card.b)) && e(card);
    }

    private static boolean e(d_2 card) {
        r site = (r) card.a.a("site");
        if (site != null) {
            try {
                // A site value that is not a number is caught here and counts as no match.
                return Long.parseLong(site.a) == 586671909;
            } catch (NumberFormatException nfe) {
                return false;
            }
        }
        return false;
    }
    
}
