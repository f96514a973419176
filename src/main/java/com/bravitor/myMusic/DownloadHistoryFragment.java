/*
 * Shows the download queue kept in PlayerState and keeps it in step with DownloadService.
 * loadDownloads fetches the queue through getTopAlbums and builds an adapter over that same list,
 * so removals made here are seen by the adapter and saved back with setTopAlbums. A receiver
 * registered in onStart and onResume applies "message_progress" broadcasts to the first row and
 * reloads on "downloadSuccess". Each track's position value is read as a percentage, and 101 marks
 * a failed download. Tapping a failed row queues it again and starts the service if it is not
 * already running.
 */
package com.bravitor.myMusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.bravitor.R;
import com.bravitor.services.DownloadService;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.GridSpacingDecoration;
import com.bravitor.utilities.MessageUtils;
import com.bravitor.utilities.PlayerState;
import com.bravitor.utilities.SpacingItemDecoration;

import app.media.Track;

import java.util.ArrayList;
import java.util.List;

public class DownloadHistoryFragment extends Fragment {
    private RecyclerView recyclerView;
    private DownloadAdapter adapter;
    /**
     * Replaced by loadDownloads with the list the store returns, and written back to the store
     * after each removal.
     */
    private List<Track> downloads = new ArrayList<>();
    /**
     * Tracks queued again from a failed row, saved with setNewReleases.
     */
    private List<Track> completedDownloads = new ArrayList<>();
    private TextView emptyView;
    private PlayerState sessionStore = PlayerState.getInstance();
    /**
     * Its actions are added in onStart before the receiver is registered.
     */
    private final IntentFilter intentFilter = new IntentFilter();
    /**
     * Created in onStart; a row click uses it to tell whether DownloadService is already running.
     */
    private AppUtils connectionHelper;

    /**
     * The shared layout's refresh gesture and search bar are turned off here, leaving only the
     * list and the empty-state text.
     */
    private void initViews(View rootView) {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        emptyView = (TextView) rootView.findViewById(R.id.error);
        RelativeLayout searchLayout = (RelativeLayout) rootView.findViewById(R.id.search_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SpacingItemDecoration(2, GridSpacingDecoration.dpToPx(120, getActivity())));

        swipeRefreshLayout.setEnabled(false);
        searchLayout.setVisibility(View.GONE);
    }

    /**
     * A null or empty queue shows the message and hides the list. Otherwise the adapter wraps the
     * same list object as downloads, so downloads.remove in the click handlers also changes the
     * adapter's item count.
     */
    private void loadDownloads() {

        downloads = sessionStore.getTopAlbums();

        if (downloads == null || downloads.size() == 0) {

            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setText("Download Progress Empty");

        } else {

            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new DownloadAdapter(downloads);
            recyclerView.setAdapter(adapter);

            // A null from the store keeps the list already held.
            if (sessionStore.getNewReleases() != null)
                completedDownloads = sessionStore.getNewReleases();

        }

    }

    /**
     * Row items are the fragment's downloads list itself, not a copy.
     */
    private class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {

        private List<Track> items;

        DownloadAdapter(List<Track> items) {
            this.items = items;
        }

        class DownloadViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout listItem;
            private TextView titleView;
            private TextView countView;
            private TextView artistView;
            private ImageView overflowView;
            private CircularProgressBar progressBar;

            DownloadViewHolder(View view) {
                super(view);
                listItem = (LinearLayout) view.findViewById(R.id.list_item);
                titleView = (TextView) view.findViewById(R.id.title);
                countView = (TextView) view.findViewById(R.id.count);
                artistView = (TextView) view.findViewById(R.id.artist);
                overflowView = (ImageView) view.findViewById(R.id.overflow);
                progressBar = (CircularProgressBar) view.findViewById(R.id.progress);

            }
        }

        @Override
        public int getItemCount() {return items.size();}

        /**
         * Redraws only one row; the progress receiver uses this for row 0.
         */
        void updateItem(int position, Track track) {
            items.set(position, track);
            notifyItemChanged(position);
        }

        @Override
        public void onBindViewHolder(final DownloadViewHolder holder, final int position)
                throws IllegalStateException {

            final Track track = items.get(position);
            holder.titleView.setText(track.getTitle());
            holder.artistView.setText(track.getArtists());

            // 101 shows an empty bar and the label "Failed"; the row click checks for that exact
            // label text before retrying.
            if (track.getPosition() == 101) {
                holder.progressBar.setProgress(0);
                holder.countView.setText("Failed");

            } else if (track.getPosition() == 100) {
                holder.countView.setText(track.getPosition() + "%");
                holder.progressBar.setProgress(100);

            } else {
                holder.countView.setText(track.getPosition() + "%");
                holder.progressBar.setProgress(track.getPosition());
            }

            // Removal is allowed only at 0, 100 or 101; e.g. 55 shows the toast and keeps the row.
            // At 0 a cancel is sent to DownloadService first, with the part of the URL after the
            // site prefix.
            holder.overflowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (track.getPosition() != 0 && track.getPosition() != 100
                            && track.getPosition() != 101) {
                        MessageUtils.showShortToast(getContext(), "Download in Progress");
                    } else {
                        if (track.getPosition() == 0) {
                            String fileLocation = track.getUrl().split("http://music-site.example")[1];
                            DownloadService.requestCancel(fileLocation);
                        }

                        // position is the one captured at bind time; notifyDataSetChanged rebinds
                        // every row so later clicks capture the shifted positions.
                        downloads.remove(position);
                        notifyDataSetChanged();
                        sessionStore.setTopAlbums(downloads);
                    }

                    if (downloads.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setText("Download Progress Empty");
                    }
                }
            });

            // Acts only with a network and on a row labelled "Failed". Example: queue [A 40, B
            // 100, C 101] and a tap on C (2): C is removed, reset to 0 and added to
            // completedDownloads; the loop meets B at index 1, so the queue becomes [A, C, B].
            holder.listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        if (holder.countView.getText().equals("Failed")) {
                            downloads.remove(position);
                            track.setPosition(0);

                            completedDownloads.add(track);
                            sessionStore.setNewReleases(completedDownloads);

                            int index = -1;

                            // retried item goes before the first finished or failed one
                            for (Track task : downloads)
                                if (task.getPosition() == 100 || task.getPosition() == 101) {
                                    index = downloads.indexOf(task);
                                    downloads.add(index, track);
                                    break;
                                }

                            // With no finished or failed track the retried one goes to the end.
                            if (index == -1)
                                downloads.add(track);

                            notifyItemMoved(position, index);
                        } else {
                            return;
                        }

                        notifyDataSetChanged();
                        // If the service is running, only the list changes and no new start
                        // request is sent.
                        if (connectionHelper.isServiceRunning(DownloadService.class))
                            return;

                        Intent intent = new Intent(getActivity(), DownloadService.class);
                        intent.putExtra("artist", track.getArtists() + "");
                        intent.putExtra("name", track.getTitle());
                        // The service gets the URL part after the site prefix with "%20" turned
                        // into spaces, e.g. "/a%20b.mp3" becomes "/a b.mp3".
                        intent.putExtra("url", track.getUrl().split("http://music-site.example")[1].replace("%20", " "));
                        intent.putExtra("image", track.getCoverUrl());

                        getActivity().startService(intent);
                        MessageUtils.showShortToast(getActivity(), "Download Started");
                    } else {
                        MessageUtils.showShortToast(getActivity(), "Check Internet Connection");
                    }
                }
            });
        }

        @Override
        public DownloadAdapter.DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.download_list, parent, false);
            return new DownloadViewHolder(itemView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.download_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        initViews(view);
    }

    /**
     * Progress always goes to the first row of the queue; values above 100 are ignored, so a 101
     * in a broadcast does not mark the row as failed here.
     */
    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TrackParcel data = intent.getParcelableExtra("download");

            if (intent.getAction().equals("message_progress")){
                // Skips broadcasts with no parcel or while nothing is queued.
                if (downloads == null || downloads.size() == 0 || data == null) return;

                Track album = downloads.get(0);

                if (data.getPosition() <= 100) {
                    album.setPosition(data.getPosition());
                    adapter.updateItem(0, album);
                }

                data.getPosition();
                "failed".equals(data.getLabel());
            } else if (intent.getAction().equals("downloadSuccess")) {
                // Reloads the queue from the session store after a download finishes, with an
                // adapter on the list the store now holds.
                loadDownloads();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Progress broadcasts stop reaching this fragment here and are registered again in onResume().
        getContext().unregisterReceiver(progressReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again after onPause removed the receiver.
        getContext().registerReceiver(progressReceiver, intentFilter);
    }

    @Override
    public void onStart(){
        super.onStart();

        // Registration and loading happen only after the filter holds both actions, so the
        // receiver hears them from the first broadcast.
        connectionHelper = new AppUtils(getContext());
        intentFilter.addAction("message_progress");
        intentFilter.addAction("downloadSuccess");
        getContext().registerReceiver(progressReceiver, intentFilter);
        loadDownloads();
    }
}
