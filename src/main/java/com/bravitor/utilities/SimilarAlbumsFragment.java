/*
 * Shows a bottom-sheet dialog that lists similar albums in a horizontal RecyclerView, or an error
 * text when there are none. setAlbums must be called before the dialog is built, because
 * setupDialog reads the stored list once and later calls do not refresh the view.
 */
package com.bravitor.utilities;

import android.app.Dialog;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravitor.R;

import app.media.SimilarAlbumAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimilarAlbumsFragment extends BottomSheetDialogFragment {
    private SimilarAlbumAdapter adapter;
    private List<SimilarAlbumAdapter.AlbumItem> albums;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.similar_album, null);
        dialog.setContentView(contentView);

        TextView similarTv = contentView.findViewById(R.id.similarError);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);

        // After setContentView, the view's parent sits inside the sheet's CoordinatorLayout, so
        // its layout params carry the bottom-sheet behavior; the cast requires that hosting.
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        if( behavior != null && behavior instanceof BottomSheetBehavior ) {
            BottomSheetBehavior b = (BottomSheetBehavior)behavior;
            b.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // The sheet opens collapsed and shows 400 pixels of content until it is dragged up.
            b.setPeekHeight(400);
        }

        // Both a null list and an empty list take the error branch; setAlbums already turns null
        // into an empty list.
        if (albums == null || albums.size() == 0) {
            similarTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);

            // The third argument reverses the layout, so the first album sits at the far end of
            // the row.
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);

            manager.setAutoMeasureEnabled(false);
            recyclerView.setLayoutManager(manager);

            recyclerView.setNestedScrollingEnabled(false);

            // Converts 120 dp to pixels for the current screen density.
            int width = GridSpacingDecoration.dpToPx(120, getContext());
            SpacingItemDecoration itemDecoration = new SpacingItemDecoration(10, width);
            itemDecoration.setLayoutType("horizontal");
            recyclerView.addItemDecoration(itemDecoration);

            adapter = new SimilarAlbumAdapter(getContext(), albums);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Keeps the caller's list by reference; null becomes a fresh empty list so that setupDialog
     * shows the error text.
     */
    public void setAlbums(ArrayList<SimilarAlbumAdapter.AlbumItem> albums) {
        if (albums == null) {
            this.albums = new ArrayList<>();
        }else {
            this.albums = albums;
        }
    }
}
