// Stand-in for TapTargetView's TapTarget (com.getkeepsafe.taptargetview): a view to point at, with a title
// and a text. id(id) gives the target an id (its overlay carries it as view id while shown);
// transparentTarget(true) makes it transparent (the view shows through its circle, which gets only a ring
// instead of a light fill).
package com.getkeepsafe.taptargetview;

import android.view.View;

public class TapTarget {
    final View view;
    final CharSequence title, text;
    int id = View.NO_ID;
    boolean transparent;

    private TapTarget(View view, CharSequence title, CharSequence text) {
        this.view = view;
        this.title = title;
        this.text = text;
    }

    public static TapTarget forView(View view, CharSequence title, CharSequence text) {
        return new TapTarget(view, title, text);
    }

    public TapTarget id(int id) {
        this.id = id;
        return this;
    }

    public TapTarget transparentTarget(boolean transparent) {
        this.transparent = transparent;
        return this;
    }
}
