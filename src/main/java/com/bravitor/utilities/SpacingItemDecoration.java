/*
 * Adds spacing after each list item. In "linear" mode it goes below the item and in "horizontal"
 * mode to its right; any other layoutType gets none. For the last item, a positive lastItemSpacing
 * replaces the bottom offset, but only in the two known modes.
 */
package com.bravitor.utilities;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int lastItemSpacing = 0;
    /**
     * Compared by exact, case-sensitive text; a value other than "linear" or "horizontal" adds no
     * offsets.
     */
    private String layoutType = "linear";


    public SpacingItemDecoration(int spacing, int lastItemSpacing) {
        this.spacing = spacing;
        this.lastItemSpacing = lastItemSpacing;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position

        if (layoutType.equals("linear")) {
            outRect.bottom = spacing;
        } else if (layoutType.equals("horizontal")) {
            outRect.right = spacing;

            if (position == 0) {
                // Gives the first item a fixed 10 px left inset in horizontal mode; it is raw
                // pixels, not scaled by density.
                outRect.left = 10;
            }
        }

        int numItems = state.getItemCount();
        lastRowSize(numItems);

        // Only the final adapter position matches; with zero items numItems - 1 is -1, which
        // matches no item.
        boolean isLastElement = position == numItems - 1;
        if (isLastElement) {
            boolean hasLastItemSpacing = lastItemSpacing > 0;
            boolean isKnownLayout = layoutType.equals("linear") || layoutType.equals("horizontal");

            if (hasLastItemSpacing) {
                if (isKnownLayout) {
                    // This sets bottom in both modes, so a horizontal list's last item gets the
                    // extra space below it, not after it.
                    outRect.bottom = lastItemSpacing;
                }
            }
        }
    }

    private int lastRowSize(int numItems) {
        int remainder = numItems % 2; // the num of spans is locked at two
        return remainder == 0 ? 2 : remainder;
    }
}
