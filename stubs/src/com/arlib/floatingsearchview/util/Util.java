// Stand-in for the floating search view library's Util (com.arlib.floatingsearchview.util): sets an
// icon's colour.
package com.arlib.floatingsearchview.util;

import android.graphics.PorterDuff;
import android.widget.ImageView;

public final class Util {
    private Util() { }

    public static void setIconColor(ImageView icon, int color) {
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
