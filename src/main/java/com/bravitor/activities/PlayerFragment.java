/*
 * Shows one track of the player. It takes a position from its arguments and reads the track at
 * that index from the shared PlayerState recent list. The cover is loaded into a round image, a
 * top image and a blurred background, tried first from the cover URL, then from the track's
 * embedded bytes, then from bundled drawables. Clicks either close the host activity or pass an
 * action string to it through ActionListener. A one-time tutorial runs on the page whose position
 * matches the selected index while the "player" session flag is "true".
 */
package com.bravitor.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.Track;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.facebook.FacebookSdk;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.bravitor.R;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.PlayerState;

import jp.wasabeef.blurry.Blurry;

public class PlayerFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared singleton that supplies the recent list indexed by position, the selected index that
     * gates the tutorial, and the fallback artist name.
     */
    PlayerState appState = PlayerState.getInstance();
    /**
     * Built from the SDK's application context when the fragment is constructed, so it exists
     * before any view is bound; it holds the "player" session flag.
     */
    private AppUtils helper = new AppUtils(FacebookSdk.getApplicationContext());
    /**
     * Blurred background view; kept as a field so the Glide callbacks below can draw into it after
     * bindViews has returned.
     */
    private ImageView setImage;
    private Track track;
    /**
     * Index into appState.getRecentAlbums(); it stays 0 unless the arguments carry "pos".
     */
    private int position;

    private void bindViews(View view){
        LinearLayout trackHeader = (LinearLayout) view.findViewById(R.id.trackHeader);
        TextView artistTitle = (TextView) view.findViewById(R.id.artistTitle);
        TextView trackTitle = (TextView) view.findViewById(R.id.trackTitle);
        final ImageView topImage = (ImageView) view.findViewById(R.id.topImage);
        ImageView roundImage = (ImageView) view.findViewById(R.id.roundImage);
        setImage = (ImageView) view.findViewById(R.id.setImage);
        ImageButton comment = (ImageButton) view.findViewById(R.id.comment);
        ImageButton musicList = (ImageButton) view.findViewById(R.id.music_list);

        comment.setOnClickListener(this);
        musicList.setOnClickListener(this);
        trackHeader.setOnClickListener(this);
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("pos");
            // The track is read from the shared list, not from the bundle, so the list must still
            // hold an entry at this index when the view is bound.
            track = appState.getRecentAlbums().get(position);
        }
        // Image source priority: track.getCoverUrl() first, then the bytes in track.getAudioData(),
        // and otherwise the bundled placeholder resources.
        if (track.getCoverUrl() != null) {
            // The round image goes through the AppUtils loader, while the bitmap request below
            // feeds only the top image and the blurred background.
            AppUtils.loadImage(track.getCoverUrl(),roundImage,FacebookSdk.getApplicationContext());
            // Loading coverImageView
            BitmapTypeRequest<String> coverImageView = Glide.with(FacebookSdk.getApplicationContext())
                    .load(track.getCoverUrl())
                    .asBitmap();
            coverImageView.diskCacheStrategy(DiskCacheStrategy.ALL);
            coverImageView.error(R.drawable.music);
            // Decoded bitmaps bypass the memory cache, but with DiskCacheStrategy.ALL they are
            // still stored on disk, so reopening a page reloads the cover from disk rather than
            // the network.
            coverImageView.skipMemoryCache(true);
            // The target asks Glide for a 200 by 200 bitmap; that one bitmap is shown sharp in
            // topImage and blurred in setImage.
            coverImageView.into(new SimpleTarget<Bitmap>(200, 200) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    Blurry.Composer blur = Blurry.with(FacebookSdk.getApplicationContext());
                    // async() runs the blur off the UI thread, so a large cover does not stall the
                    // page while it is being drawn.
                    blur.async();
                    blur.animate();
                    blur.from(bitmap).into(setImage);
                    topImage.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    Blurry.Composer blur = Blurry.with(FacebookSdk.getApplicationContext());
                    blur.async();
                    blur.animate();
                    // On failure the views get the same placeholders as the final else branch: a
                    // blurred err_note background and the music drawable in both images.
                    blur.from(BitmapFactory.decodeResource(PlayerFragment.this.getResources(),R.drawable.err_note)).into(setImage);
                    roundImage.setImageResource(R.drawable.music);
                    topImage.setImageResource(R.drawable.music);
                }

            });

        } else if (track.getAudioData() != null) {
            // Each ImageView gets its own request built from the same track.getAudioData() source.
            DrawableTypeRequest<byte[]> profilePic = Glide.with(FacebookSdk.getApplicationContext()).load(track.getAudioData());
            profilePic.diskCacheStrategy(DiskCacheStrategy.ALL);
            profilePic.error(R.drawable.music);
            profilePic.skipMemoryCache(true);
            profilePic.into(roundImage);
            DrawableTypeRequest<byte[]> profile = Glide.with(FacebookSdk.getApplicationContext()).load(track.getAudioData());
            profile.diskCacheStrategy(DiskCacheStrategy.ALL);
            profile.error(R.drawable.music);
            profile.skipMemoryCache(true);
            profile.into(topImage);
            Blurry.Composer blur = Blurry.with(FacebookSdk.getApplicationContext());
            blur.async();
            blur.animate();
            // The blur source is decoded on the calling thread from the full byte array, unlike
            // the two Glide requests above, which decode asynchronously.
            blur.from(BitmapFactory.decodeByteArray(track.getAudioData(), 0, track.getAudioData().length)).into(setImage);
        } else {
            Blurry.Composer blur = Blurry.with(FacebookSdk.getApplicationContext());
            blur.async();
            blur.animate();
            blur.from(BitmapFactory.decodeResource(getResources(),R.drawable.err_note)).into(setImage);
            roundImage.setImageResource(R.drawable.music);
            topImage.setImageResource(R.drawable.music);
        }
        // The comment button is only hidden when track.getAlbumId() is 0.
        if (track.getAlbumId() == 0){
            comment.setVisibility(View.GONE);
        }

        // The comparison is against the text "null", not a Java null; that value is replaced by
        // the artist stored in appState.
        artistTitle.setText("null".equals(track.getArtists()) ? appState.getArtist() : track.getArtists());

        trackTitle.setText(track.getTitle());
        // Selecting the view is what starts a marquee scroll, if the layout gives the title
        // marquee ellipsizing.
        trackTitle.setSelected(true);
    }

    /**
     * The host activity must implement this, because onClick casts getActivity() to it; any other
     * host throws ClassCastException on a comment or playlist tap.
     */
    interface ActionListener {
        void onSelect(String action);
    }

    /**
     * Stores the page index under "pos", the key bindViews reads back.
     */
    public static PlayerFragment newInstance(int pos) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound first so the tutorial targets exist and position has been read before it
        // is compared.
        bindViews(view);
        if (position == appState.getSelectedIndex() && helper.getSessionValue("player").equals("true")){
            showTutorial(view);
        }
    }

    private void showTutorial(View view) {
        TapTargetSequence sequence = new TapTargetSequence(getActivity());

        TapTarget prompt1 = TapTarget.forView(
                view.findViewById(R.id.comment),
                "Comment",
                "View Album comments here and also post your comments");
        // Ids 1 to 3 identify each prompt to sequence listeners; no listener is attached here.
        prompt1.id(1);

        TapTarget prompt2 = TapTarget.forView(
                view.findViewById(R.id.music_list),
                "Playlist",
                "You can view current playlist here");
        prompt2.id(2);

        TapTarget prompt3 = TapTarget.forView(
                view.findViewById(R.id.trackHeader),
                "Close",
                "Tap here to close music player");
        // A transparent target lets the track header stay visible inside the highlight.
        prompt3.transparentTarget(true);
        prompt3.id(3);

        sequence.targets(new TapTarget[]{
                prompt1,
                prompt2,
                prompt3});

        // start() returns at once, so the flag below is cleared as soon as the sequence begins,
        // even if the user dismisses it early.
        sequence.start();
        // the tutorial is shown only once
        helper.putSessionValue("player", "false");
    }

    @Override
    public void onClick(View v) {
        // Header taps finish the whole host activity; the other two buttons pass "comment" or
        // "playlist" to it.
        switch (v.getId()) {
            case R.id.trackHeader:
                getActivity().finish();
                break;
            case R.id.comment:
                ((ActionListener) getActivity()).onSelect("comment");
                break;
            case R.id.music_list:
                ((ActionListener) getActivity()).onSelect("playlist");
                break;
        }
    }
}
