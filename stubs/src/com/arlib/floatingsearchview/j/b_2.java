// Stand-in for the floating search view library's view helper (com.arlib.floatingsearchview): sets an
// icon's colour.
package com.arlib.floatingsearchview.j;

import android.graphics.PorterDuff;
import android.widget.ImageView;

public final class b_2 {
    private b_2() { }

    public static void a(ImageView icon, int color) {
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
