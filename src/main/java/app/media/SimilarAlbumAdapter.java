/*
 * Shows a list of similar albums as cards in a RecyclerView, each with its name and a cover loaded
 * by Glide, and opens the album's track list when a card is tapped. AlbumItem is the Gson model
 * behind each card. A tap first goes through MyApp.runAfterAd with the session's mode value, and
 * only its onFinished callback builds the intent, so navigation waits on that call. Each item's
 * cover path is relative and gets the same host prefix both for display and for the extra passed
 * on.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.google.gson.annotations.SerializedName;
import com.bravitor.R;
import com.bravitor.activities.AlbumTrackList;
import com.bravitor.activities.MyApp;
import com.bravitor.utilities.AppUtils;

import java.util.List;

public class SimilarAlbumAdapter extends RecyclerView.Adapter<SimilarAlbumAdapter.SimilarViewHolder>
{
    private Context context;
    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder read the caller's list
     * as it is at that moment.
     */
    private List<AlbumItem> items;

    private AppUtils prefs;

    public SimilarAlbumAdapter(Context context, List<AlbumItem> list)
    {
        this.context = context;
        this.items = list;
        this.prefs = new AppUtils(context);
    }

    @Override
    public SimilarViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.similar_card, viewGroup, false);
        return new SimilarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimilarViewHolder holder, int position)
    {
        final AlbumItem item = items.get(position);
        holder.title.setText(item.albumName);

        // imageUrl is appended to the host with no separator, so a path like /covers/a.jpg yields
        // the host followed by /covers/a.jpg.
        String url = "http://media-host.example" + item.imageUrl;
        DrawableTypeRequest<String> request = Glide.with(context).load(url);
        // Covers are cached on disk in all forms but kept out of the memory cache, and album_err
        // shows both while loading and on failure.
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.skipMemoryCache(true);
        request.placeholder(R.drawable.album_err);
        request.error(R.drawable.album_err);
        request.into(holder.thumbnail);

        holder.card.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // item is the one bound at this position when the listener was set.
                MyApp.runAfterAd(prefs.getSessionValue(AppUtils.modeKey), new MyApp.AdCallback()
                {
                    @Override
                    public void onFinished()
                    {
                        // The artist name wins over the DJ name when an artist id is set
                        String artName = "";
                        // With a DJ id set, a "No DJ" name falls back to the album name up to its
                        // first dash: "Some Artist - Live" gives "Some Artist " with the trailing
                        // space kept, and a name with no dash is used whole. If both ids are 0 the
                        // name stays empty.
                        if (item.djId != 0)
                            artName = item.djName.contains("No DJ") ? item.albumName.split("-")[0] : item.djName;
                        if (item.artistId != 0) {
                            artName = item.artistName;
                        }
                        Intent intent = new Intent(context, AlbumTrackList.class);
                        intent.putExtra("AlbumID", item.albumId);
                        intent.putExtra("AlbumName", item.albumName);
                        intent.putExtra("ArtistName", artName);
                        // Streams go as a String extra, not an int.
                        intent.putExtra("TotalStreams", "" + item.totalStreams);
                        intent.putExtra("ImageUrl", "http://media-host.example" + item.imageUrl);
                        intent.putExtra("DjId", item.djId);
                        intent.putExtra("ArtId", item.artistId);
                        context.startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    class SimilarViewHolder extends RecyclerView.ViewHolder
    {
        private TextView title;
        private ImageView thumbnail;
        private CardView card;

        SimilarViewHolder(View itemView)
        {
            super(itemView);
            title = itemView.findViewById(com.wnafee.vector.R.id.title);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            card = itemView.findViewById(R.id.similarCard);
        }
    }

    /**
     * Gson model for one card; ids missing from the JSON stay 0, which the click handler reads as
     * absent.
     */
    public class AlbumItem
    {
        @SerializedName("AlbumID")
        public int albumId;

        @SerializedName("AlbumName")
        public String albumName;

        @SerializedName("TotalStreams")
        public int totalStreams;

        @SerializedName("AlbumCoverPhotoUrl")
        public String imageUrl;

        @SerializedName("DiscJockeyName")
        public String djName;

        @SerializedName("DJID")
        public int djId;

        @SerializedName("ArtistName")
        public String artistName;

        @SerializedName("ArtistID")
        public int artistId;
    }
}
