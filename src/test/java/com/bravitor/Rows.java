/*
 * Test helper that forces a RecyclerView through measure and layout to reach a row's view, and
 * searches a view tree depth first for the first view of a type, the root included.
 */
package com.bravitor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/** Lays a list out as a screen would and gives the row at a position. */
final class Rows {
    private Rows() { }

    static View row(RecyclerView list, int position) {
        // Holders exist only for rows that fit in this 1080 by 4000 pixel box; for a position
        // outside it the lookup returns null and the call throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view of the type in the tree, depth first. */
    static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
