/*
 * Measures the offsets that GridSpacingDecoration and SpacingItemDecoration give each row of a
 * small list. The offsets are compared as strings, one left,top,right,bottom group per item, so
 * the split gaps and the widened last row or item read as traced numbers.
 */
package com.bravitor;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravitor.utilities.GridSpacingDecoration;
import com.bravitor.utilities.SpacingItemDecoration;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SpacingDecorationTest extends AppTestBase {

    /** Lays out a list of count rows with the decoration and gives each row's offsets as "left,top,right,bottom". */
    private String offsets(RecyclerView.LayoutManager manager, RecyclerView.ItemDecoration decoration, int count) {
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(manager);
        list.addItemDecoration(decoration);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View v = new View(parent.getContext());
                // Every item is a fixed 10 by 10 pixels, so all rows of these short lists fit in
                // the layout box that Rows.row uses.
                v.setLayoutParams(new RecyclerView.LayoutParams(10, 10));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() { return count; }
        });
        StringBuilder out = new StringBuilder();
        Rect r = new Rect();
        for (int i = 0; i < count; i++) {
            // Rows.row lays the list out before each query so the child exists; the manager then
            // sums the offsets of every decoration into r.
            manager.calculateItemDecorationsForChild(Rows.row(list, i), r);
            out.append(i == 0 ? "" : " ").append(r.left).append(',').append(r.top).append(',').append(r.right).append(',').append(r.bottom);
        }
        return out.toString();
    }

    @Test
    public void gridSpacingSplitsGapsAndWidensTheLastRow() {
        // Two columns with spacing 16 and edges: column 0 gets left 16 and right 8, column 1 gets
        // left 8 and right 16, the first row gets top 16, and the lone item of the last row gets
        // bottom 100 in place of 16.
        assertEquals("16,16,8,16 8,16,16,16 16,0,8,16 8,0,16,16 16,0,8,100",
                offsets(new GridLayoutManager(app, 2), new GridSpacingDecoration(2, 16, true, 100), 5));
        // Without edges the outer sides are 0, later rows get top 16, and both items of the last
        // row get bottom 100.
        assertEquals("0,0,8,0 8,0,0,0 0,16,8,100 8,16,0,100",
                offsets(new GridLayoutManager(app, 2), new GridSpacingDecoration(2, 16, false, 100), 4));
        // A last-row value of 0 leaves the bottom at the spacing.
        assertEquals("16,16,8,16 8,16,16,16",
                offsets(new GridLayoutManager(app, 2), new GridSpacingDecoration(2, 16, true, 0), 2));
    }

    @Test
    public void spacingFollowsTheLayoutTypeAndWidensTheLastItem() {
        assertEquals("0,0,0,3 0,0,0,3 0,0,0,50",
                offsets(new LinearLayoutManager(app), new SpacingItemDecoration(3, 50), 3));
        SpacingItemDecoration horizontal = new SpacingItemDecoration(10, 50);
        horizontal.setLayoutType("horizontal");
        // Horizontally, only the first item gets a left gap, each item gets a right gap, and the
        // last item still gets bottom 50.
        assertEquals("10,0,10,0 0,0,10,0 0,0,10,50",
                offsets(new LinearLayoutManager(app, LinearLayoutManager.HORIZONTAL, false), horizontal, 3));
        SpacingItemDecoration other = new SpacingItemDecoration(10, 50);
        other.setLayoutType("grid");
        // The grid layout type adds no offsets on a linear list.
        assertEquals("0,0,0,0 0,0,0,0", offsets(new LinearLayoutManager(app), other, 2));
    }
}
