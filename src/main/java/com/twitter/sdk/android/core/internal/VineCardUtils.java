/*
 * Reads typed values out of a card's binding values by fixed keys; isVine combines a check of the
 * card's name with a parse of the site binding's id.
 */
package com.twitter.sdk.android.core.internal;

import com.twitter.sdk.android.core.models.Card;
import com.twitter.sdk.android.core.models.ImageValue;
import com.twitter.sdk.android.core.models.UserValue;

public class VineCardUtils {

    public static ImageValue getImageValue(Card card) {
        // Each getter casts whatever is bound under its key, so a value of another type throws
        // ClassCastException.
        return (ImageValue) card.bindingValues.get("player_image");
    }

    public static String getPublisherId(Card card) {
        return ((UserValue) card.bindingValues.get("site")).idStr;
    }

    public static String getStreamUrl(Card card) {
        return (String) card.bindingValues.get("player_stream_url");
    }

    /**
     * True only for "player" or "vine" cards whose site value parses to the expected number. A
     * missing or non-numeric site gives false.
     */
    public static boolean isVine(Card card) {
        return ("player".equals(card.name) || "vine".equals(card.name)) && isVineUser(card);
    }

    private static boolean isVineUser(Card card) {
        UserValue site = (UserValue) card.bindingValues.get("site");
        if (site != null) {
            try {
                // A site value that is not a number is caught here and counts as no match.
                return Long.parseLong(site.idStr) == 586671909;
            } catch (NumberFormatException nfe) {
                return false;
            }
        }
        // A card with no site binding is never a match.
        return false;
    }
    
}
