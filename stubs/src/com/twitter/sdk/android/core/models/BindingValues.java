// Stands in for Twitter Kit's BindingValues: a card's values looked up by key.
package com.twitter.sdk.android.core.models;

import java.util.Map;

public class BindingValues {
    private final Map<String, Object> bindingValues;

    public BindingValues(Map<String, Object> bindingValues) {
        this.bindingValues = bindingValues;
    }

    /**
     * Returns Object, where Twitter Kit's get casts to the caller's type.
     */
    public Object get(String key) {
        return bindingValues.get(key);
    }
}
