/*
 * Renders Album objects as cards in a RecyclerView, picking the row layout and placeholder image
 * from each album's type and loading cover art with Glide. setAlbums copies the given list into
 * the adapter's own list and into a second copy; the constructor starts both empty. Taps go to the
 * hosting Context, which must implement HttpCallback for card clicks and OverflowListener for the
 * overflow button. Each bind also picks random text and background colors, so colors change
 * whenever a card is rebound.
 */
package app.media;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bravitor.R;
import com.bravitor.httpNetwork.HttpCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    private Context context;
    private List<Album> albums, albumsCopy;
    /**
     * Set on every bind before the Glide request reads it, so it always holds the current album's
     * placeholder.
     */
    private int placeholderRes;

    public AlbumAdapter(Context context, List<Album> albums){
        this.context = context;
        this.albums = new ArrayList<>();
        this.albumsCopy = new ArrayList<>();
    }

    /**
     * Averages each RGB channel of base with a random value from 0 to 255, using integer division.
     * For white and a random (100, 50, 0) the result is (177, 152, 127). Random objects seeded in
     * the same millisecond give the same sequence, so calls made within one millisecond return the
     * same color.
     */
    private int blendWithRandom(int base) {
        Random rand = new Random(System.currentTimeMillis());
        final int baseRed = Color.red(base);
        final int baseGreen = Color.green(base);
        final int baseBlue = Color.blue(base);
        int newRed = rand.nextInt(256);
        int newGreen = rand.nextInt(256);
        int newBlue = rand.nextInt(256);
        newRed = (baseRed + newRed) / 2;
        newGreen = (baseGreen + newGreen) / 2;
        newBlue = (baseBlue + newBlue) / 2;
        return Color.rgb(newRed, newGreen, newBlue);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, final int position) {
        final Album album = albums.get(position);

        // type must be non-null or equals throws. Artist and dj cards show only the title row, and
        // no badge, with a placeholder chosen per type. Holders are recycled across types.
        if (album.getType().equals("artist") || album.getType().equals("dj")) {
            holder.subtitleView.setVisibility(View.GONE);
            holder.newBadgeView.setVisibility(View.GONE);
            holder.titleView.setText(album.getTitle());

            placeholderRes = album.getType().equals("artist") ? R.drawable.art_err : R.drawable.dj_err;
        } else {
            holder.titleView.setText(album.getType());
            holder.subtitleView.setText(album.getTitle());
            holder.subtitleView.setVisibility(View.VISIBLE);

            placeholderRes = R.drawable.album_err;
            // Date(String) parses the timestamp text. The badge shows only when that instant falls
            // on today's date, and a null timestamp hides it.
            if (album.getTimestamp() != null && DateUtils.isToday(new Date(album.getTimestamp()).getTime())) {
                holder.newBadgeView.setVisibility(View.VISIBLE);
            } else {
                holder.newBadgeView.setVisibility(View.GONE);
            }
        }

        // album is captured at bind time, so a recycled holder gets a new listener for its new
        // album.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HttpCallback)context).onResponse(album);
            }
        });

        // position is the position at bind time. The Context must implement OverflowListener or
        // the cast throws ClassCastException.
        holder.overflowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OverflowListener)context).onOverflowClick(position, holder.coverView);
            }
        });

        DrawableTypeRequest<String> thumbnail = Glide.with(context)
                .load(album.getImageUrl());

        // Disk caching keeps both source and resized images, while skipping the memory cache makes
        // every rebind load again rather than reuse an in-memory copy.
        thumbnail.diskCacheStrategy(DiskCacheStrategy.ALL);
        thumbnail.skipMemoryCache(true);
        thumbnail.error(placeholderRes);
        thumbnail.placeholder(placeholderRes);

        thumbnail.into(holder.coverView);

        // Alpha is fixed at 255. Red ranges 0 to 255, green 0 to 239 and blue 0 to 229, because
        // the bound passed to nextInt is exclusive.
        Random rnd = new Random(System.currentTimeMillis());
        int myColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(240), rnd.nextInt(230));

        // Blending with white keeps every channel at 127 or above, which gives light backgrounds.
        // Blending with red keeps the red channel at 127 or above and green and blue at 127 or
        // below.
        holder.coverView.setBackgroundColor(blendWithRandom(Color.WHITE));
        holder.subtitleView.setTextColor(blendWithRandom(Color.RED));

        if (holder.titleView.getVisibility() == View.VISIBLE)
            holder.titleView.setTextColor(myColor);
    }

    /**
     * Does not call notifyDataSetChanged itself, so refreshing the view is left to the caller.
     */
    public void setAlbums(List<Album> albums) {
        if (this.albums.size() != 0) {
            this.albums.clear();
        }
        this.albums.addAll(albums);

        if (this.albumsCopy.size() != 0) {
            this.albumsCopy.clear();
        }
        this.albumsCopy.addAll(this.albums);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_card, parent, false);
        return new AlbumViewHolder(itemView);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public TextView subtitleView, titleView, newBadgeView;
        public ImageView coverView, overflowButton;
        public CardView cardView;

        public AlbumViewHolder(View view) {
            super(view);
            // Ids and field names differ: subtitleView reads the title id from
            // com.wnafee.vector.R, and titleView reads the count id.
            subtitleView = (TextView) view.findViewById(com.wnafee.vector.R.id.title);
            titleView = (TextView) view.findViewById(R.id.count);
            coverView = (ImageView) view.findViewById(R.id.thumbnail);
            overflowButton = (ImageView) view.findViewById(R.id.overflow);
            cardView = (CardView) view.findViewById(R.id.card_view);
            newBadgeView = (TextView) view.findViewById(R.id.newAlbum);
        }
    }

    public interface OverflowListener {
        void onOverflowClick(int position, ImageView coverView);
    }
}
