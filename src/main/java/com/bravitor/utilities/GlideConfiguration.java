package com.bravitor.utilities;

import android.content.Context;

public class GlideConfiguration implements b.c.a.s.a_2 {
    @Override
    public void a(Context context, b.c.a.j glide) {
    }

    /**
     * Asks the image loader to prefer full 32-bit ARGB_8888 bitmaps.
     */
    @Override
    public void a(Context context, b.c.a.k builder) {
        builder.a(b.c.a.q.a_2.PREFER_ARGB_8888);
    }
}
