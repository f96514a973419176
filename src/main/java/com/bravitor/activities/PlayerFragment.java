package com.bravitor.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.i;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.c.a.j;
import b.c.a.u.j.h_2;

import com.facebook.l;
import com.bravitor.R;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.PlayerState;

/**
 * Shows one entry of appState.getRecentAlbums(), picked by the "pos" argument, and passes comment
 * and playlist clicks to the host activity.
 */
public class PlayerFragment extends i implements View.OnClickListener {

    PlayerState appState = PlayerState.getInstance();
    private AppUtils helper = new AppUtils(l.b());
    private ImageView setImage;
    private b.g.a.e_2 track;
    private int position;

    private void bindViews(View view){
        LinearLayout trackHeader = (LinearLayout) view.findViewById(R.id.trackHeader);
        TextView artistTitle = (TextView) view.findViewById(R.id.artistTitle);
        TextView trackTitle = (TextView) view.findViewById(R.id.trackTitle);
        final ImageView topImage = (ImageView) view.findViewById(R.id.topImage);
        ImageView roundImage = (ImageView) view.findViewById(R.id.roundImage);
        setImage = (ImageView) view.findViewById(R.id.setImage);
        ImageButton comment = (ImageButton) view.findViewById(R.id.comment);
        ImageButton musiclist = (ImageButton) view.findViewById(R.id.music_list);

        comment.setOnClickListener(this);
        musiclist.setOnClickListener(this);
        trackHeader.setOnClickListener(this);
        // When there are no arguments, track keeps whatever it held before, and the branches below
        // read it unguarded.
        Bundle args = i();
        if (args != null) {
            position = args.getInt("pos");
            // The "pos" index must be within getRecentAlbums() at bind time.
            track = appState.getRecentAlbums().get(position);
        }
        // Image source priority: track.f() first, then the bytes in track.d(), and otherwise the
        // bundled placeholder resources.
        if (track.f() != null) {
            AppUtils.loadImage(track.f(),roundImage,l.b());
            // Loading coverImageView
            b.c.a.c_2<String> coverImageView = j.c(l.b())
                    .a(track.f())
                    .f();
            coverImageView.a_9(b.c.a.q.i.b_2.ALL);
            coverImageView.a_6(R.drawable.music);
            coverImageView.a_10(true);
            // The bitmap is requested at 200 by 200 pixels, and the one result feeds both the
            // blurred setImage background and topImage.
            coverImageView.a(new h_2<Bitmap>(200, 200) {
                @Override
                public void a(Bitmap bitmap, b.c.a.u.i.c_2<? super Bitmap> glideAnimation) {
                    d.a.a.a_2.b_2 blur = d.a.a.a_2.a(l.b());
                    blur.a();
                    blur.b();
                    blur.a(bitmap).a(setImage);
                    topImage.setImageBitmap(bitmap);
                }

                @Override
                public void a(Exception e, Drawable errorDrawable) {
                    super.a(e, errorDrawable);
                    d.a.a.a_2.b_2 blur = d.a.a.a_2.a(l.b());
                    blur.a();
                    blur.b();
                    blur.a(BitmapFactory.decodeResource(PlayerFragment.this.u(),R.drawable.err_note)).a(setImage);
                    roundImage.setImageResource(R.drawable.music);
                    topImage.setImageResource(R.drawable.music);
                }

            });

        } else if (track.d() != null) {
            // Each ImageView gets its own request built from the same track.d() source.
            b.c.a.f_2 profilePic = j.c(l.b()).a(track.d());
            profilePic.a_11(b.c.a.q.i.b_2.ALL);
            profilePic.a_7(R.drawable.music);
            profilePic.a_13(true);
            profilePic.a(roundImage);
            b.c.a.f_2 profile = j.c(l.b()).a(track.d());
            profile.a_11(b.c.a.q.i.b_2.ALL);
            profile.a_7(R.drawable.music);
            profile.a_13(true);
            profile.a(topImage);
            d.a.a.a_2.b_2 blur = d.a.a.a_2.a(l.b());
            blur.a();
            blur.b();
            // The blurred background decodes the full byte array right here, apart from the two
            // requests above.
            blur.a(BitmapFactory.decodeByteArray(track.d(), 0, track.d().length)).a(setImage);
        } else {
            d.a.a.a_2.b_2 blur = d.a.a.a_2.a(l.b());
            blur.a();
            blur.b();
            blur.a(BitmapFactory.decodeResource(u(),R.drawable.err_note)).a(setImage);
            roundImage.setImageResource(R.drawable.music);
            topImage.setImageResource(R.drawable.music);
        }
        // The comment button is only hidden when track.b() is 0.
        if (track.b() == 0){
            comment.setVisibility(View.GONE);
        }

        // This matches the literal text "null", not a null reference, and falls back to the shared
        // artist.
        artistTitle.setText("null".equals(track.c()) ? appState.getArtist() : track.c());

        trackTitle.setText(track.g());
        // A marquee-ellipsized title only scrolls while it is selected.
        trackTitle.setSelected(true);
    }

    interface ActionListener {
        void onSelect(String action);
    }

    /**
     * pos indexes getRecentAlbums() and is stored under "pos", the key bindViews reads.
     */
    public static PlayerFragment newInstance(int pos) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        fragment.m(bundle);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.player, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        bindViews(view);
        // The tutorial shows only on the page at the selected index, and only while the session
        // value "player" is "true".
        if (position == appState.getSelectedIndex() && helper.getSessionValue("player").equals("true")){
            showTutorial(view);
        }
    }

    private void showTutorial(View view) {
        b.e.a.d_2 sequence = new b.e.a.d_2(d());

        b.e.a.c_2 prompt1 = b.e.a.c_2.a(
                view.findViewById(R.id.comment),
                "Comment",
                "View Album comments here and also post your comments");
        prompt1.a(1);

        b.e.a.c_2 prompt2 = b.e.a.c_2.a(
                view.findViewById(R.id.music_list),
                "Playlist",
                "You can view current playlist here");
        prompt2.a(2);

        b.e.a.c_2 prompt3 = b.e.a.c_2.a(
                view.findViewById(R.id.trackHeader),
                "Close",
                "Tap here to close music player");
        prompt3.a(true);
        prompt3.a(3);

        sequence.a(new b.e.a.c_2[]{
                prompt1,
                prompt2,
                prompt3});

        // The flag is cleared right after the sequence starts, so other pages and later openings
        // skip it.
        sequence.b();
        // the tutorial is shown only once
        helper.putSessionValue("player", "false");
    }

    /**
     * The host activity must implement ActionListener, or the casts below throw
     * ClassCastException.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trackHeader:
                d().finish();
                break;
            case R.id.comment:
                ((ActionListener) d()).onSelect("comment");
                break;
            case R.id.music_list:
                ((ActionListener) d()).onSelect("playlist");
                break;
        }
    }
}
