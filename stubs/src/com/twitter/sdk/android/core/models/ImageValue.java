// Stands in for Twitter Kit's ImageValue (a card's image): the image's url.
package com.twitter.sdk.android.core.models;

/**
 * Keeps only the url; Twitter Kit's also has width, height and alt.
 */
public class ImageValue {
    public final String url;

    public ImageValue(String url) {
        this.url = url;
    }
}
