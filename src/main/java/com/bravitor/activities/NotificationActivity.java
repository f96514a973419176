/*
 * Shows a list of activity items taken from the shared PlayerState, sorted newest first, each with
 * a cover image, its message and a relative age. onStart registers a "notify" broadcast receiver
 * and fills the list; each broadcast clears two posted notifications and reloads the list, and
 * onPause/onResume unregister and re-register that receiver. Closing the screen by back or the
 * close button finishes it and, when it was the task's only activity, opens the app through
 * AppUtils. Tapping a card opens AlbumTrackList for that item's album.
 */
package com.bravitor.activities;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;

import app.media.ActivityItem;

import com.bravitor.R;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.PlayerState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView closeButton;
    private RecyclerView recyclerView;
    private NotificationAdapter adapter;
    private PlayerState playerState = PlayerState.getInstance();
    private List<ActivityItem> notifications;

    private BroadcastReceiver notifyReceiver;
    private IntentFilter receiverFilter;
    private NotificationManager notificationManager;

    /**
     * Returns only the largest nonzero unit of the elapsed time since the given epoch-millisecond
     * value. For example, a difference of 3,725,000 ms gives 0 days and 1 hour, so "1 hours ago";
     * a difference of 90,061,000 ms gives "1 days ago". A difference under one second yields "1
     * seconds ago".
     */
    private String formatTimeAgo(long time) {
        long diff = new Date().getTime() - time;
        int diffDays = (int) (diff / (24 * 60 * 60 * 1000));
        int diffHours = (int) (diff / (60 * 60 * 1000) % 24);
        int diffMinutes = (int) (diff / (60 * 1000) % 60);
        int diffSeconds = (int) (diff / (1000) % 60);

        // Integer division and remainder keep the sign of a negative difference, so only the hour
        // part is flipped to a positive value here.
        if (diffHours < 0) {
            diffHours = -diffHours;
        }

        if (diffDays != 0) {
            return diffDays + " days ago";
        } else if (diffHours != 0) {
            return diffHours + " hours ago";
        } else if (diffMinutes != 0) {
            return diffMinutes + " min ago";
        } else if (diffSeconds != 0) {
            return diffSeconds + " seconds ago";
        } else {
            return "1 seconds ago";
        }
    }

    /**
     * Reads the front running task, which is entry 0 of at most 10 returned, and reports whether
     * this activity is the only one in it.
     */
    private boolean isLastActivity() {

        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);

        if (taskInfo.get(0).numActivities == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The adapter is created here but attached only in refreshNotifications, after the list it
     * reads has been assigned.
     */
    private void initViews() {

        closeButton = (ImageView) findViewById(R.id.close);
        recyclerView = (RecyclerView) findViewById(R.id.notiRecycler);
        closeButton.setOnClickListener(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationAdapter(this);
    }

    /**
     * Takes the PlayerState list, or an empty list when there is none, then attaches the adapter
     * and tells it the data changed.
     */
    private void refreshNotifications() {

        if (playerState.getTracks() != null) {
            notifications = playerState.getTracks();

            // Newest first
            Collections.sort(notifications, new Comparator<ActivityItem>() {
                @Override
                public int compare(ActivityItem a1, ActivityItem a2) {
                    if (a1.getTime() > a2.getTime()) {
                        return -1;
                    }
                    else if (a1.getTime() < a2.getTime()) {
                        return 1;
                    }
                    else {
                        return 0;
                    }
                }
            });

        } else {
            notifications = new ArrayList<>();
        }

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a new filter and receiver on each call and registers it with this activity.
     */
    private void registerNotifyReceiver() {
        //Register the notification receiver
        receiverFilter = new IntentFilter("notify");
        notifyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("notify")) {
                    // Both posted notifications are cancelled by their resource ids before the
                    // list is reloaded with the new data.
                    notificationManager.cancel(R.integer.big_noti_id);
                    notificationManager.cancel(R.integer.small_noti_id);
                    refreshNotifications();
                }
            }
        };
        this.registerReceiver(notifyReceiver, receiverFilter);
    }

    @Override
    public void onBackPressed() {
        // Checked before finish() so the result reflects the task while this activity is still in
        // it.
        boolean launchOriginApp = isLastActivity();
        finish();
        if (launchOriginApp) {
            AppUtils.openApp(getApplicationContext());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            boolean launchOriginApp = isLastActivity();
            finish();
            if (launchOriginApp) {
                AppUtils.openApp(getApplicationContext());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts are received only while the
        // screen is in the foreground.
        this.unregisterReceiver(notifyReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the receiver and filter created in onStart, which always runs before onResume.
        this.registerReceiver(notifyReceiver, receiverFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver must exist before onResume registers it again.
        registerNotifyReceiver();
        refreshNotifications();
    }

    private class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

        private Context context;

        NotificationAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Reads the outer activity's list, which holds its value before this adapter is
            // attached.
            return notifications.size();
        }

        @Override
        public void onBindViewHolder(NotificationViewHolder holder, int position) {
            final ActivityItem item = notifications.get(position);

            holder.albumName.setText(item.getAlbumName());
            holder.description.setText(item.getMessage());

            // A blank or whitespace-only cover URL hides the thumbnail. Setting VISIBLE again is
            // needed because a recycled holder may have been hidden for an earlier item.
            if (item.getCoverUrl().trim().length() != 0) {
                holder.thumbnail.setVisibility(View.VISIBLE);
                // Glide loads the cover as a bitmap, centre-cropped into the thumbnail view.
                BitmapRequestBuilder<String, Bitmap> request = Glide.with(getApplicationContext()).load(item.getCoverUrl()).asBitmap();
                request.centerCrop();
                request.into(holder.thumbnail);
            } else {
                holder.thumbnail.setVisibility(View.GONE);
            }

            holder.timeText.setText(formatTimeAgo(item.getTime()));

            // A new listener is set on each bind, so a recycled card opens the item it currently
            // shows.
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), AlbumTrackList.class);
                    intent.putExtra("AlbumID", item.getAlbumId());
                    intent.putExtra("AlbumName", item.getAlbumName());
                    intent.putExtra("ArtistName", item.getDjName());
                    // The stream count is always sent as the fixed string "0".
                    intent.putExtra("TotalStreams", "0");
                    intent.putExtra("ImageUrl", item.getCoverUrl());
                    startActivity(intent);
                }
            });
        }

        @Override
        public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = inflater.inflate(R.layout.noti_card, parent, false);
            return new NotificationViewHolder(view);

        }

        /**
         * Looks up the card's child views once when the holder is created, so binding does not
         * repeat findViewById.
         */
        class NotificationViewHolder extends RecyclerView.ViewHolder {

            private CardView card;
            private TextView albumName, description, timeText;
            private ImageView thumbnail;

            NotificationViewHolder(View itemView) {
                super(itemView);
                card = (CardView) itemView.findViewById(R.id.card);
                albumName = (TextView) itemView.findViewById(R.id.album_name);
                description = (TextView) itemView.findViewById(R.id.description);
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                timeText = (TextView) itemView.findViewById(R.id.notiTime);
            }
        }
    }
}
