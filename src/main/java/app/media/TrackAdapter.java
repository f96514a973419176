/*
 * Shows Track rows in a RecyclerView in one of two layouts chosen by setViewMode. Mode 1 is a
 * numbered list with an overflow popup; mode 2 is a thumbnail list with a playing indicator and
 * multi-select delete. A long press in mode 2, outside the MyPlayer activity, starts an action
 * mode. Taps then toggle selection, and confirming Delete removes the selected tracks' files from
 * storage. Row taps, popup choices and finished deletions go to the hosting Context, which must
 * implement TrackListener and PopupActionListener.
 */
package app.media;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bravitor.R;
import com.bravitor.utilities.MessageUtils;
import com.bravitor.utilities.PlayerState;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.TrackViewHolder> {
    private Context context;
    private List<Track> tracks, tracksCopy;
    /**
     * Starts at 0, which no case in onCreateViewHolder handles, so setViewMode(1) or
     * setViewMode(2) must run before the first holder is created.
     */
    private int viewMode;
    /**
     * True from the long press that starts the action mode until onDestroyActionMode. While it is
     * true, taps toggle selection instead of opening the track.
     */
    private boolean inSelectionMode = false;
    private ActionMode actionMode;
    /**
     * Keys are adapter positions, each with value true for a selected row. toggleSelection removes
     * a key rather than storing false, so size() is the selected count.
     */
    private SparseBooleanArray selectedPositions;
    /**
     * Read on each mode 2 bind for the selected index and for whether playback is loaded.
     */
    private PlayerState playback = PlayerState.getInstance();

    public TrackAdapter(Context context, List<Track> tracks){
        this.context = context;
        this.tracks = new ArrayList<>();
        this.tracksCopy = new ArrayList<>();
        this.selectedPositions = new SparseBooleanArray();
    }

    //Implement popup menu
    private void showPopupMenu(View view, final int position) {
        final PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.tracklist_popup, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The four handled ids go to the Context as PopupActionListener, together with the
                // row's position at bind time. Returning false for any other id leaves the click
                // unhandled.
                switch (item.getItemId()) {
                    case R.id.download:
                    case R.id.addTo:
                    case R.id.playNext:
                    case R.id.home_share:
                        ((PopupActionListener)context).onPopupAction(item.getItemId(), position);
                        return true;
                    default:
                        return false;
                }
            }
        });

        popup.show();
    }

    public interface TrackListener {
        void onTrackClicked(int position, Track track);
        void onTracksDeleted();
    }

    public interface PopupActionListener {
        void onPopupAction(int menuId, int position);
    }

    @Override
    public void onBindViewHolder(final TrackViewHolder holder, final int position) {
        final Track track = tracks.get(position);

        holder.titleView.setText(track.getTitle());
        holder.artistView.setText(track.getArtists());

        // Mode 1 numbers rows from 1, so position 0 shows "1".
        if (viewMode == 1){
            holder.countView.setText(String.valueOf(position + 1));

            holder.overflowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupMenu(holder.overflowButton, position);
                }
            });

            holder.itemContainer.setBackgroundColor(Color.WHITE);
        } else if (viewMode == 2 ) {
            DrawableTypeRequest thumbnail;
            // The host is told apart by its class name. Only outside MyPlayer does the row show
            // the playing indicator.
            if (!context.getClass().getName().equals("com.bravitor.activities.MyPlayer")) {
                // Cover art comes from the URL when one is set; otherwise Glide is handed the
                // audioData bytes. The music drawable shows if loading fails.
                if (track.getCoverUrl() != null) {
                    thumbnail = Glide.with(context)
                            .load(track.getCoverUrl());
                } else {
                    thumbnail = Glide.with(context)
                            .load(track.getAudioData());
                }

                thumbnail.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnail.skipMemoryCache(true);
                thumbnail.error(R.drawable.music);

                thumbnail.into(holder.thumbnailView);

                // The Track's selected flag drives the highlight, so the notifyItemChanged in
                // toggleSelection repaints the row after a tap.
                holder.itemContainer.setBackgroundColor((track.isSelected()) ?
                        context.getResources().getColor(R.color.colorPrimaryDark) : Color.WHITE);

                // The indicator shows only on the row at the player's selected index, and only
                // while the player's isSelected flag is false. Its bars stop once isLoaded is true
                // and animate before that. All other rows hide it, which matters because holders
                // are recycled.
                if (!playback.isSelected() && position == playback.getSelectedIndex()) {
                    if (holder.equalizerView.getVisibility() == View.GONE)
                        holder.equalizerView.setVisibility(View.VISIBLE);

                    if (playback.isLoaded()) {
                        holder.equalizerView.stopBars();
                    } else {
                        holder.equalizerView.animateBars();
                    }
                } else {
                    holder.equalizerView.setVisibility(View.GONE);
                }
            } else if (context.getClass().getName().equals("com.bravitor.activities.MyPlayer")) {
                if (track.getCoverUrl() != null) {
                    thumbnail = Glide.with(context)
                            .load(track.getCoverUrl());
                } else {
                    thumbnail = Glide.with(context)
                            .load(track.getAudioData());
                }

                thumbnail.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnail.skipMemoryCache(true);
                thumbnail.error(R.drawable.music);

                thumbnail.into(holder.thumbnailView);

                holder.itemContainer.setBackgroundColor((track.isSelected()) ?
                        context.getResources().getColor(R.color.colorPrimaryDark) : Color.WHITE);
                // Inside MyPlayer the indicator is always hidden.
                holder.equalizerView.setVisibility(View.GONE);
            }
        }

        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and track are fixed at bind time. In selection mode a tap flips the
                // Track's flag and the matching key in selectedPositions together, so the two stay
                // in step.
                if (!inSelectionMode) {
                    ((TrackListener) context).onTrackClicked(position, track);
                }else {
                    track.setSelected(!track.isSelected());
                    toggleSelection(position);
                }
            }
        });

        holder.clickArea.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Selection starts only when not already selecting, in mode 2, and outside
                // MyPlayer. actionMode is assigned before toggleSelection, which sets its title.
                // Returning true consumes the press, so no tap follows it.
                if (!inSelectionMode && viewMode == 2 && !context.getClass().getName().equals("com.bravitor.activities.MyPlayer")) {
                    actionMode = ((AppCompatActivity) context).startSupportActionMode(actionModeCallback);
                    inSelectionMode = true;
                    track.setSelected(!track.isSelected());
                    toggleSelection(position);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    /**
     * Replaces the contents of both lists in the same order, so a position in tracks points to the
     * same Track in tracksCopy. Then it redraws every row.
     */
    public void setTracks(List<Track> tracks) {
        if (this.tracks.size() != 0) {
            this.tracks.clear();
        }

        this.tracks.addAll(tracks);

        if (this.tracksCopy.size() != 0) {
            this.tracksCopy.clear();
        }
        this.tracksCopy.addAll(this.tracks);

        notifyDataSetChanged();
    }

    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;

        // The layout comes from the adapter's current mode, not from viewType.
        switch (this.viewMode) {
            case 1:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.custom_listitem, parent, false);
                break;

            case 2:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.favorite_list, parent, false);
                break;
        }
        return new TrackViewHolder(itemView);
    }

    /**
     * Values other than 1 and 2 are ignored and keep the previous mode. Holders read the mode
     * again when they are built, so changing it after rows exist leaves old holders without the
     * views of the new layout.
     */
    public void setViewMode(int viewMode){
        switch (viewMode) {
            case 1:
                this.viewMode = 1;
                break;

            case 2:
                this.viewMode = 2;
                break;

            default:
                break;
        }
    }

    public class TrackViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemContainer, clickArea;
        private ImageView overflowButton, thumbnailView;
        private EqualizerView equalizerView;
        private TextView titleView, artistView, countView;

        public TrackViewHolder(View view) {
            super(view);

            clickArea = (LinearLayout) view.findViewById(R.id.trackClick);
            itemContainer = (LinearLayout) view.findViewById(com.wnafee.vector.R.id.list_item);
            titleView = (TextView) view.findViewById(com.wnafee.vector.R.id.title);
            artistView = (TextView) view.findViewById(R.id.artist);

            // Only the views of the current mode's layout are looked up and the others stay null.
            // onBindViewHolder touches only the views of its own mode.
            if (viewMode == 1) {
                overflowButton = (ImageView) view.findViewById(R.id.overflow);
                itemContainer = (LinearLayout) view.findViewById(com.wnafee.vector.R.id.list_item);
                countView = (TextView) view.findViewById(R.id.count);
            } else if (viewMode == 2) {
                thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
                equalizerView = (EqualizerView) view.findViewById(R.id.equalizer);
            }
        }
    }

    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.actionmode, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the action mode that its menu did not change.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.delete:
                    // With nothing selected, a toast asks for a selection instead of opening the
                    // dialog.
                    if (selectedPositions.size() != 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);

                        builder.setTitle("Delete");
                        builder.setMessage("Are you sure you want to delete?");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Files are deleted before the selection is cleared, because
                                // deleteSelectedFiles reads the selected positions. mode.finish
                                // then triggers onDestroyActionMode.
                                dialog.dismiss();

                                deleteSelectedFiles();

                                selectedPositions.clear();

                                mode.finish();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        MessageUtils.showShortToast(context, "Select Item to Delete");
                    }
                    break;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs when the action mode ends, turning taps back into track clicks and dropping the
            // selection.
            inSelectionMode = false;
            clearSelection();
        }
    };

    /**
     * Looks up each selected position in tracksCopy, treats its url as a local file path, and
     * deletes the file if it exists. onTracksDeleted fires once, after the last selected entry,
     * whether or not any file existed. With no selection it does not fire.
     */
    private void deleteSelectedFiles(){
        for (int i = 0; i < selectedPositions.size(); i++) {
            Track selectedFile = tracksCopy.get(selectedPositions.keyAt(i));
            File selectedMusicFile = new File(selectedFile.getUrl());
            if (selectedMusicFile.exists()) {
                selectedMusicFile.delete();
            }

            if (i == selectedPositions.size()-1) {
                ((TrackListener)context).onTracksDeleted();
            }
        }
    }

    /**
     * Flips the key for one position; for example, selecting rows 0 and 3 titles the action mode
     * "2 Selected". actionMode must already be set, and only the long-press path sets it.
     */
    private void toggleSelection(int position) {

        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
        }
        else {
            selectedPositions.put(position, true);
        }

        actionMode.setTitle(selectedPositions.size()+" Selected");

        notifyItemChanged(position);
    }

    /**
     * Clears each selected Track's flag and rebinds its row before dropping the keys, so the
     * highlights disappear.
     */
    private void clearSelection() {
        if (selectedPositions.size() != 0) {
            for (int i = 0; i < selectedPositions.size(); i++) {
                tracks.get(selectedPositions.keyAt(i)).setSelected(false);
                notifyItemChanged(selectedPositions.keyAt(i));
            }
        }

        selectedPositions.clear();
    }
}
