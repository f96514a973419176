package com.twitter.sdk.android.core.w;

import com.twitter.sdk.android.core.models.Card;
import com.twitter.sdk.android.core.models.ImageValue;
import com.twitter.sdk.android.core.models.UserValue;

public class c_2 {

    public static ImageValue a(Card card) {
        return (ImageValue) card.bindingValues.get("player_image");
    }

    public static String b(Card card) {
        return ((UserValue) card.bindingValues.get("site")).idStr;
    }

    public static String c(Card card) {
        return (String) card.bindingValues.get("player_stream_url");
    }

    /**
     * True only for "player" or "vine" cards whose site value parses to the expected number. A
     * missing or non-numeric site gives false.
     */
    public static boolean d(Card card) {
        return ("player".equals(card.name) || "vine".equals(card.name)) && e(card);
    }

    private static boolean e(Card card) {
        UserValue site = (UserValue) card.bindingValues.get("site");
        if (site != null) {
            try {
                // A site value that is not a number is caught here and counts as no match.
                return Long.parseLong(site.idStr) == 586671909;
            } catch (NumberFormatException nfe) {
                return false;
            }
        }
        return false;
    }
    
}
