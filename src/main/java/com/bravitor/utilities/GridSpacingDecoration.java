/*
 * Sets each grid item's offsets from its column, so the gaps between columns stay equal. With
 * includeEdge, the outer left, right and top edges also get spacing. Items in the last row can get
 * a separate bottom offset. Last-row detection assumes two columns, whatever spanCount is.
 */
package com.bravitor.utilities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private int bottomSpacing = 0;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge, int bottomSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.bottomSpacing = bottomSpacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With spanCount 2 and spacing 20, column 0 gets left 20 and right 10, and column 1
            // gets left 10 and right 20, so every gap totals 20. Without includeEdge the values
            // are 0/10 and 10/0, so the outer edges get none.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }

        int numItems = state.getItemCount();
        int sizeOfLastRow = lastRowSize(numItems);

        // For 5 items the last row holds 1 item and starts at index 4; for 6 items it holds 2 and
        // starts at index 4, so items 4 and 5 both get bottomSpacing.
        int lastRowStart = numItems - sizeOfLastRow;
        boolean isLastElement = parent.getChildAdapterPosition(view) >= lastRowStart;
        if (isLastElement && bottomSpacing > 0) {
            outRect.bottom = bottomSpacing;
        }
    }

    private int lastRowSize(int numItems) {
        int remainder = numItems % 2; // the num of spans is locked at two
        return remainder == 0 ? 2 : remainder;
    }


    /**
     * Rounds to the nearest pixel; at a density factor of 2, 8 dp becomes 16 px.
     */
    public static int dpToPx(int dp, Context context) {
        Resources r = context.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

}
