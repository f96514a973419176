// Stands in for Twitter Kit's card model: its binding values (a) and its name (b).
package com.twitter.sdk.android.core.models;

public class d_2 {
    public final BindingValues a;
    public final String b;

    public d_2(BindingValues values, String name) {
        a = values;
        b = name;
    }
}
