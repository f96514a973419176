// Stand-in for the floating search view library's suggestion list (com.arlib.floatingsearchview): the
// callers use only its bind callback, c_2.
package com.arlib.floatingsearchview.i;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class a_2 {
    private a_2() { }

    /** Called for each suggestion row after it is filled, to let the caller restyle its icon and text. */
    public interface c_2 {
        void a(View row, ImageView leftIcon, TextView text, com.arlib.floatingsearchview.i.b.a_2 item, int position);
    }
}
