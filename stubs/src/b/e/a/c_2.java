// Stand-in for the tap-target tutorial library's target (b.e.a): a view to point at, with a title and a
// text. a(id) gives the target an id (its overlay carries it as view id while shown); a(true) makes it
// transparent (the view shows through its circle, which gets only a ring instead of a light fill).
package b.e.a;

import android.view.View;

public class c_2 {
    final View view;
    final CharSequence title, text;
    int id = View.NO_ID;
    boolean transparent;

    private c_2(View view, CharSequence title, CharSequence text) {
        this.view = view;
        this.title = title;
        this.text = text;
    }

    public static c_2 a(View view, CharSequence title, CharSequence text) {
        return new c_2(view, title, text);
    }

    public c_2 a(int id) {
        this.id = id;
        return this;
    }

    public c_2 a(boolean transparent) {
        this.transparent = transparent;
        return this;
    }
}
