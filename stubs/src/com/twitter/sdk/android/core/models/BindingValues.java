// Stands in for Twitter Kit's card binding values: values looked up by key.
package com.twitter.sdk.android.core.models;

import java.util.Map;

public class BindingValues {
    private final Map<String, Object> values;

    public BindingValues(Map<String, Object> values) {
        this.values = values;
    }

    public Object a(String key) {
        return values.get(key);
    }
}
