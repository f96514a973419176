// Stands in for Twitter Kit's Card model: its bindingValues and its name.
package com.twitter.sdk.android.core.models;

public class Card {
    public final BindingValues bindingValues;
    public final String name;

    public Card(BindingValues bindingValues, String name) {
        this.bindingValues = bindingValues;
        this.name = name;
    }
}
