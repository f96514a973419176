/*
 * Runs a music player screen whose ViewPager holds one PlayerFragment page per track; selecting a
 * page calls playSong, which records the track in the shared PlayerState singleton and either
 * broadcasts it to a running MusicPlayerService or starts that service. The service answers with
 * broadcasts that playbackReceiver turns into seek bar, time and play/pause updates. Seeks and
 * play/pause taps go back out as "playandpause" broadcasts carrying a "palyAndpause" command.
 * ApiClient fetches album like/dislike counts and comments, and onData dispatches the results by
 * request id. Posting a comment runs on a worker thread and reports back through messageHandler.
 */
package com.bravitor.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.emoji.EmojiPopup;
import app.media.CommentAdapter;
import app.media.Track;
import app.media.TrackAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.bravitor.R;
import com.bravitor.httpNetwork.ApiClient;
import com.bravitor.httpNetwork.HttpAsyncTask;
import com.bravitor.services.MusicPlayerService;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.GridSpacingDecoration;
import com.bravitor.utilities.MessageUtils;
import com.bravitor.utilities.PlayerState;
import com.bravitor.utilities.SpacingItemDecoration;
import com.wnafee.vector.MorphButton;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPlayer extends FragmentActivity implements PlayerFragment.ActionListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, ApiClient.ResultListener, TrackAdapter.TrackListener, TextWatcher {
    /**
     * Copied once from playerState.getLimit() in onCreate, before initViewPager builds the
     * adapter; the adapter's page count and every forward-skip guard read it.
     */
    private int pageCount = 0;
    private ViewPager viewPager;
    private PlayerPagerAdapter pagerAdapter;
    private ImageButton playButton;
    private ImageButton pauseButton;
    private TextView totalTimeText;
    private TextView runningTimeText;
    private SeekBar seekBar;
    private LinearLayout songListView;
    /**
     * Set to "next" just before the app moves the pager itself, so onPageSelected skips playSong
     * and resets it to "play"; with "play", a page change starts that page's track.
     */
    private String playAction = "play";
    /**
     * Starts as the page already selected when the pager is built, so reselecting it plays
     * nothing; onPageSelected sets it to -1 after it plays a page, and from then on only
     * playAction suppresses playback.
     */
    private int lastPage;
    private AppUtils appUtils = null;
    /**
     * Kept in step with playerState through setLoaded/isLoaded; true puts the morph button in its
     * START state, false in END.
     */
    private boolean isPlaying = false;
    private PlayerState playerState = PlayerState.getInstance();
    /**
     * Secondary (buffer) progress taken from the "seekBar" extra of a "seekbarupdate" broadcast;
     * it is drawn only while playerState.isSelected() is true.
     */
    private int bufferProgress = 0;
    private ProgressBar progressBar;
    private IntentFilter receiverFilter;
    private Activity activity;
    /**
     * Playback position in milliseconds, as formatTime treats it; it is stored into playerState
     * with setTotal and read back with getTotal.
     */
    private int currentPosition;
    /**
     * Last progress the user dragged to, on the 0–100 scale set in onCreate; onStopTrackingTouch
     * resends it as a seek.
     */
    private int seekProgress;
    private Intent playbackIntent;
    /**
     * Track length in milliseconds, stored into playerState with setOffset and read back with
     * getOffset; it is the divisor of every progress percentage.
     */
    private int totalDuration;
    /**
     * Album whose votes and comments are shown. initCommentPopup sets it from
     * playerState.getPosition(), playSong replaces it when a track from another album starts, and
     * onCreate treats 0 as no album.
     */
    private int albumId;
    private RecyclerView commentList;
    private List<CommentItem> comments;
    private CommentAdapter commentAdapter;
    private PopupWindow commentPopup;
    private View popupView;
    private EmojiconEditText commentInput;
    private TextView noCommentText;
    private TextView errorText;
    private MorphButton playPauseButton;
    private AdView bannerAdView;
    private String commentUrl = "/NewAlbumComment";
    private RelativeLayout rootView;
    private AdView commentAdView;
    private ImageButton dislikeButton,likeButton;
    private TextView likeCount,dislikeCount;
    /**
     * Local toggles for the vote icons; they are not read back from the server.
     */
    private boolean liked = false,disliked = false;
    private ImageButton sendCommentButton;

    /**
     * Built during the activity's construction with the no-arg constructor, so it runs on that
     * thread's looper and may touch views; the comment worker thread reaches the UI only through
     * it.
     */
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // sendEmptyMessage leaves the data bundle empty, so key is null and the else branch
            // below handles the failure.
            String key = msg.getData().getString("key");
            JSONObject json = null;
            if (key != null) {
                try {
                    json = AppUtils.parseJson(msg.getData().getString("message"));
                    if (key == "comment") {
                        showComments(json.getJSONArray("LoadAlbumCommentsResult"));
                    } else if (key == "addcomment") {
                        AppUtils.hideProgress();
                        // The send button was made unclickable in onClick; both outcomes here make
                        // it clickable again so another comment can be sent.
                        if (json.getInt("WasSuccessful") == 1) {
                            loadComments();
                            sendCommentButton.setClickable(true);
                            commentInput.setText("");
                        } else {
                            sendCommentButton.setClickable(true);
                            MessageUtils.showShortToast(getApplicationContext(),
                                    "Unable to add comment");
                        }
                    } else if(key == "dislike"){
                        dislikeCount.setText(json.getString("AlbumVotesDisLikeResult"));
                    }else if(key == "like"){
                            likeCount.setText(json.getString("AlbumVotesLikeResult"));
                    }else if(key == "userliked"){
                        sendLike();
                        sendDislike();
                    }
                } catch (JSONException e) {
                    FirebaseCrash.report(e);
                }
            } else {
                // Same cleanup as an ApiClient failure of a comment post: hides the progress
                // dialog and makes the send button clickable again.
                onFallback("addcomment");
                MessageUtils.showShortToast(getApplicationContext(),
                        "No Response From Server");
            }
        }
    };

    /**
     * Only moves the pager; the page change listener then calls playSong because playAction is
     * "play".
     */
    private void skipToNext() {
        playAction = "play";
        if(pageCount>viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    /**
     * Like skipToNext, playback starts through the page change listener, not here.
     */
    private void skipToPrevious() {
        playAction = "play";
        if(viewPager.getCurrentItem()>=0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    /**
     * Rebuilds the controls from playerState alone: isLoaded gives the play flag, getOffset the
     * length and getTotal the position. For example, a position of 60000 ms and a length of 240000
     * ms give 60000/240000 = 0.25, so progress 25 of 100.
     */
    private void refreshPlaybackUi() {
        isPlaying = playerState.isLoaded();
        updatePlayButton(isPlaying);
        totalDuration = playerState.getOffset();
        totalTimeText.setText(formatTime(totalDuration));
        currentPosition = playerState.getTotal();
        runningTimeText.setText(formatTime(currentPosition));
        seekBar.setProgress((int) (((float) currentPosition / totalDuration) * 100));
    }

    /**
     * Replaces the list with the parsed array and switches the popup between the list and the
     * error text; the header shows the count through R.string.comments when there are comments and
     * R.string.Comments when there are none.
     */
    private void showComments(JSONArray jsonData) {
        if(comments.size()!=0){
            comments.clear();
        }
        if(jsonData.length()!=0) {
            errorText.setVisibility(View.GONE);
            commentList.setVisibility(View.VISIBLE);
            noCommentText.setText(String.format(getString(R.string.comments),jsonData.length()));
            // parseComments returns a new list, so this field stops pointing at the list the
            // adapter held, and onSelect passes the current one again when the popup opens.
            comments = parseComments(jsonData.toString());
            commentAdapter.setComments(comments);
        }else{
            noCommentText.setText(R.string.Comments);
            errorText.setVisibility(View.VISIBLE);
            commentList.setVisibility(View.GONE);
        }

    }

    /**
     * The second argument animates the morph between states rather than jumping.
     */
    private void updatePlayButton(boolean isPlaying) {
        if (isPlaying) {
            playPauseButton.setState(MorphButton.MorphState.START,true);
        }else{
            playPauseButton.setState(MorphButton.MorphState.END,true);
        }
    }


    /**
     * Takes milliseconds and gives m:ss with minutes wrapped at 60. For 125000 ms, second = 125 %
     * 60 = 5 and minute = 2, giving "2:05"; 3725000 ms (62 min 5 s) also gives "2:05"; 1000 or
     * less gives "0:00".
     */
    private String formatTime(int duration) {
        if (duration > 1000) {
            int second, minute;
            second = (duration / 1000) % 60;
            minute = (duration / 60000) % 60;
            return minute + ":" + String.format("%02d", second);
        }
        return "0:00";
    }

    @Override
    public void onTrackClicked(int position, Track track) {
        playAction = "play";
        if(pageCount > viewPager.getCurrentItem()){
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onTracksDeleted() {

    }

    /**
     * Plays the track at songIndex in playerState.getRecentAlbums(): it records title, artist,
     * index and url in playerState, marks it not loaded, and hands the same bundle to the service,
     * by broadcast if it is already running or by startService if not.
     */
    private void playSong(int songIndex) {
        String url, title, artistName;
        Track songsList = playerState
                .getRecentAlbums()
                .get(songIndex);

        url = songsList.getUrl();
        title = songsList.getTitle();
        artistName = songsList.getArtists();

        // The artist text "null" keeps the artist already stored in playerState.
        playerState.setArtist(artistName.equals("null") ? playerState.getArtist() : artistName);
        playerState.setTitle(title);
        playerState.setSelectedIndex(songIndex);
        playerState.setImageUrl(url);
        playerState.setLoaded(false);
        byte[] thumbnail = null;
        // A track with a cover URL passes it on as the subtitle and thumbnail; otherwise its audio
        // data bytes are stored as artwork and a 70×70 compressed copy goes into the bundle as
        // "cover".
        if (songsList.getCoverUrl() != null) {
            playerState.setSubtitle(songsList.getCoverUrl());
        } else {
            byte[] data = songsList.getAudioData();

            thumbnail = AppUtils.compressImage(data,70,70);
            playerState.setArtwork(songsList.getAudioData());
        }
        Bundle media = new Bundle();
        media.putString("url", url);
        media.putString("title", title);
        media.putString("artist", artistName.equals("null") ? playerState.getArtist() : artistName);
        media.putString("thumbnail", songsList.getCoverUrl());
        media.putByteArray("cover", thumbnail);

        // A running service gets the track as a "next" command on the "playandpause" broadcast,
        // limited to this package; otherwise the service starts with the bundle in its intent.
        if (appUtils.isServiceRunning(MusicPlayerService.class)) {
            Intent playbackIntent = new Intent();
            playbackIntent.setAction("playandpause");
            playbackIntent.setPackage(getPackageName());
            playbackIntent.putExtra("palyAndpause", "next");
            playbackIntent.putExtra("data", media);
            sendBroadcast(playbackIntent);
        } else {
            Intent serviceIntent = new Intent(this, MusicPlayerService.class);
            serviceIntent.putExtra("data", media);
            startService(serviceIntent);
        }

        // Votes and comments reload only when the new track's album differs, so moving between
        // tracks of one album sends no requests.
        if(albumId != songsList.getAlbumId()) {
            albumId = songsList.getAlbumId();
            playerState.setPosition(albumId);
            sendLike();
            sendDislike();
            loadComments();
        }

        // When playerState.isSelected() is true, each playSong call reports a stream for the album
        // and the session's user id, with no listener id.
        if(playerState.isSelected()) {
            ApiClient.fetchData("/AlbumStreamsInsert/"+songsList.getAlbumId()+"/"+appUtils.getSessionValue("userid"),"","noCache");
        }

    }

    /**
     * The reply is dispatched as "userliked", which refetches both counts.
     */
    private void sendAlbumVote(String userVote){
        ApiClient.fetchData("/AlbumVotesInsert/"+albumId+"/"+userVote+"/"+appUtils.getSessionValue("userid"),"userliked","noCache");
    }

    /**
     * The TypeToken keeps the generic element type, so Gson builds CommentItem objects from the
     * array's "FirstName", "AlbumComment" and "VisitorPhoto" fields.
     */
    private List<CommentItem> parseComments(String jsonArray){
        Gson gson;
        List<CommentItem> items;
        gson = new Gson();
        Type type = new TypeToken<List<CommentItem>>() {
        }.getType();
        items = (List<CommentItem>) gson.fromJson(jsonArray, type);
        return items;
    }

    /**
     * Builds the comment JSON and posts it on a worker thread. The text is UTF-8 encoded, then
     * Base64 with the default flags, so emoji reach the server as ASCII.
     */
    private void postComment() {
        try {
            JSONObject json = new JSONObject();
            // The body carries album, numeric user id, a date rebuilt from AppUtils.getTodayDate()
            // and the encoded text; the progress dialog opens only after all of it is built, so a
            // JSON or encoding error shows no dialog.
            json.put("AlbumID", albumId);
            json.put("UserID", Integer.parseInt(appUtils.getSessionValue("userid")));
            json.put("CommentDateTime", AppUtils.joinFrom(AppUtils.getTodayDate().split("/"),0,"/"));
            json.put("AlbumComment", Base64.encodeToString(commentInput.getText().toString().getBytes("UTF-8"),Base64.DEFAULT));
            AppUtils.showProgress(this,"Adding New Comment...");
            // The worker thread blocks on get() until the HTTP task ends, so the UI thread is
            // never held waiting; the result goes back through messageHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpAsyncTask newcomment = new HttpAsyncTask();
                        newcomment.execute(commentUrl,json.toString());
                        String result = (String) newcomment.get();
                        // Only a non-empty result is forwarded to the handler; otherwise, as on
                        // failure, it gets a message with no "key".
                        if (result != null && !result.equals("")) {
                            Message msg = messageHandler.obtainMessage();
                            Bundle response = new Bundle();
                            response.putString("message", result);
                            response.putString("key","addcomment");
                            msg.setData(response);
                            messageHandler.sendMessage(msg);
                        } else {
                            messageHandler.sendEmptyMessage(0);
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        FirebaseCrash.report(e);
                        messageHandler.sendEmptyMessage(0);
                    }
                }
            }).start();
        } catch (JSONException | UnsupportedEncodingException e) {
            FirebaseCrash.report(e);
        }
    }


    /**
     * The reply is dispatched to onData as "dislike" and fills dislikeCount.
     */
    private void sendDislike(){
        ApiClient.fetchData("/AlbumVotesDisLike/"+albumId,"dislike","noCache");
    }

    /**
     * The reply is dispatched to onData as "like" and fills likeCount.
     */
    private void sendLike(){
        ApiClient.fetchData("/AlbumVotesLike/"+albumId,"like","noCache");
    }

    /**
     * The reply is dispatched to onData as "comment" and goes to showComments.
     */
    private void loadComments(){
        ApiClient.fetchData("/LoadAlbumComments/"+albumId,"comment","noCache");
    }

    /**
     * In "free" mode it shows both ad views; in "premium" mode it destroys and hides them; any
     * other mode leaves them as they are.
     */
    private void updateAdVisibility() {
        String mode = appUtils.getSessionValue(AppUtils.modeKey);
        if(mode.equals("free")){
            if(bannerAdView.getVisibility() == View.GONE) {
                bannerAdView.setVisibility(View.VISIBLE);
            }
            if(commentAdView.getVisibility() == View.GONE) {
                commentAdView.setVisibility(View.VISIBLE);
            }
        }else if(mode.equals("premium")){
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            }
            if (commentAdView != null) {
                commentAdView.destroy();
                commentAdView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With isPlaying true, it sends the "play" command, or restarts the service from playerState
     * if the service is not running, then clears the flag. With isPlaying false, it sets the flag
     * and sends "pause". In both cases it mirrors the flag into playerState.setLoaded.
     */
    private void togglePlayPause(){
        if (isPlaying) {
            if (!appUtils.isServiceRunning(MusicPlayerService.class)) {
                startPlayerService();
            } else {
                playbackIntent = new Intent();
                playbackIntent.setAction("playandpause");
                playbackIntent.setPackage(getPackageName());
                playbackIntent.putExtra("palyAndpause", "play");
                sendBroadcast(playbackIntent);
            }
            isPlaying = false;
            playerState

                    .setLoaded(isPlaying);
        } else if (!isPlaying) {
            isPlaying = true;
            playerState
                    .setLoaded(isPlaying);
            playbackIntent = new Intent();
            playbackIntent.setAction("playandpause");
            playbackIntent.setPackage(getPackageName());
            playbackIntent.putExtra("palyAndpause", "pause");
            sendBroadcast(playbackIntent);
        }
    }

    /**
     * Registered in onResume and unregistered in onPause. MUSICPROPERTY and UPDATEPLAYPAUSE fall
     * through to the play-button refresh at the end; every other branch returns early.
     */
    private final BroadcastReceiver playbackReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle duration = intent.getExtras();
            // Hides the loading spinner, shows the play/pause button again and stores the reported
            // duration; without extras it stops before the duration and the button refresh.
            if (intent.getAction().equals("MUSICPROPERTY")) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                playPauseButton.setVisibility(View.VISIBLE);
                if (duration == null) {
                    return;
                }
                int duration1 = duration.getInt("duration");
                playerState.setOffset(duration1);
            } else if (intent.getAction().equals("preparedialog")) {
                progressBar.setVisibility(View.VISIBLE);
                playPauseButton.setVisibility(View.GONE);
                return;
            } else if (intent.getAction().equals("NEXT")) {
                // Stricter than skipToNext: with 5 pages and page 4 current, 5 > 5 fails and
                // nothing moves. When it does move, "next" stops the listener from calling
                // playSong.
                if(pageCount>viewPager.getCurrentItem()+1) {
                    playAction = "next";
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                return;
            } else if (intent.getAction().equals("seekbarupdate")) {
                // Position, buffer and length all come from this one broadcast; the length is
                // saved to playerState before updateSeekBar divides by it.
                currentPosition = duration.getInt("currentDuration");
                bufferProgress = duration.getInt("seekBar");
                playerState.setTotal(currentPosition);
                totalDuration = duration.getInt("TotalTime");
                playerState.setOffset(totalDuration);
                totalTimeText.setText(formatTime(totalDuration));
                updateSeekBar();
                return;
            } else if (intent.getAction().equals("UPDATEPLAYPAUSE")) {
                progressBar.setVisibility(View.GONE);
            } else {
                // Connectivity changes set playerState.isLoading from network availability, which
                // the playback controls check; the "duration" action in the filter also ends here
                // and changes nothing.
                if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    playerState.setLoading(AppUtils.isNetworkAvailable(getApplicationContext()));
                }
                return;
            }

            // Reached only by MUSICPROPERTY with extras and by UPDATEPLAYPAUSE.
            isPlaying = playerState.isLoaded();
            updatePlayButton(isPlaying);
        }

    };

    /**
     * Same percentage as refreshPlaybackUi, with the buffer shown as secondary progress only when
     * playerState.isSelected() is true.
     */
    private void updateSeekBar() {
        seekBar.setProgress((int) (((float) currentPosition / totalDuration) * 100));
        runningTimeText.setText(formatTime(currentPosition));
        if (playerState.isSelected()) {
            seekBar.setSecondaryProgress(bufferProgress);
        }
    }

    /**
     * The banner's listener shows or hides it by load result, while the comment ad is shown at
     * once; updateAdVisibility runs last so premium mode hides both whatever loading did.
     */
    private void loadAds(){
        AdRequest.Builder adbuilder = new AdRequest.Builder();
        bannerAdView.loadAd(adbuilder.build());
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                bannerAdView.setVisibility(View.GONE);
            }
        });

        commentAdView.loadAd(adbuilder.build());
        commentAdView.setVisibility(View.VISIBLE);
        updateAdVisibility();
    }

    /**
     * FragmentStatePagerAdapter builds a fresh PlayerFragment per position from its index and can
     * drop pages that are off screen.
     */
    private class PlayerPagerAdapter extends FragmentStatePagerAdapter {
        PlayerPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return PlayerFragment.newInstance(position);
        }
    }

    /**
     * The page leaving to the left stays normal, while the page in (0,1] is shifted back by its
     * own offset, so it stays in place while it fades and shrinks under the incoming one.
     */
    private class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            // For example, position 0.5 gives alpha 0.5, translation −0.5 × width and scale 0.75 +
            // 0.25 × 0.5 = 0.875; pages beyond ±1 are fully transparent.
            if (position < -1 || position > 1) {
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                view.setAlpha(1 - position);
                view.setTranslationX(pageWidth * -position);
                view.setScaleX(0.75f + 0.25f * (1 - Math.abs(position)));
                view.setScaleY(0.75f + 0.25f * (1 - Math.abs(position)));
            }
        }
    }

    /**
     * Inflates the comment popup without attaching it to rootView, wires its buttons to onClick,
     * and sets up the list and adapter. It also sets albumId, so it must run before the album
     * requests in onCreate.
     */
    private void initCommentPopup(){
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.comment_popup, rootView,false);
        commentList = (RecyclerView)popupView.findViewById(R.id.commentList);
        ImageButton closeButton = (ImageButton)popupView.findViewById(R.id.closeComment);
        noCommentText = (TextView)popupView.findViewById(R.id.no_cmt);
        errorText = (TextView)popupView.findViewById(R.id.error);
        commentInput = (EmojiconEditText)popupView.findViewById(R.id.editCommentBox);
        ImageView emojiClick = (ImageView)popupView.findViewById(R.id.emojiClick);
        sendCommentButton = (ImageButton)popupView.findViewById(R.id.sendComment);
        commentAdView = (AdView)popupView.findViewById(R.id.commentAdview);

        sendCommentButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        emojiClick.setOnClickListener(this);
        commentInput.addTextChangedListener(this);


        commentPopup = new PopupWindow(this);
        commentPopup.setContentView(popupView);
        commentPopup.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        commentPopup.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        // A focusable popup can take keyboard input; with ADJUST_RESIZE the content shrinks above
        // the soft keyboard.
        commentPopup.setFocusable(true);
        commentPopup.setOutsideTouchable(true);
        commentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        commentPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // From API 23 the popup uses the sub-panel window type and the system emoji with the emoji
        // button hidden; older versions attach the library EmojiPopup to the input.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            commentPopup.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
            emojiClick.setVisibility(View.GONE);
            commentInput.setUseSystemDefault(true);
        }else{
            final EmojiPopup emojiPopup = new EmojiPopup(MyPlayer.this, rootView, commentInput, emojiClick);
            emojiPopup.setIcons(R.drawable.ic_action_keyboard, R.drawable.smiley);
            emojiPopup.attach();
        }

        albumId = playerState.getPosition();
        LinearLayoutManager llmanager = new LinearLayoutManager(getApplicationContext());
        // The list fills from the bottom, so its last items show first when the popup opens.
        llmanager.setStackFromEnd(true);
        commentList.setLayoutManager(llmanager);
        commentList.addItemDecoration( new SpacingItemDecoration(0,GridSpacingDecoration.dpToPx(100,MyPlayer.this)));
        commentList.setNestedScrollingEnabled(false);
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(getApplicationContext());
        commentList.setAdapter(commentAdapter);
    }

    /**
     * Builds the pager and sets its start page before adding the change listener, so that first
     * positioning plays nothing.
     */
    private void initViewPager(){
        pagerAdapter = new PlayerPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        int initalPos = playerState.getSelectedIndex();
        viewPager.setCurrentItem(initalPos);
        lastPage = playerState.getSelectedIndex();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int newPage) {
                // page changes flagged as "next" were made by the app and don't start a track
                if ((newPage == lastPage && newPage<=lastPage) || playAction == "next") {
                    playAction = "play";
                } else{
                    // Playback starts when playerState.isLoading() is true (set from network
                    // availability by the receiver) or isSelected() is false; otherwise a toast
                    // appears and nothing plays.
                    if (playerState.isLoading() || !playerState.isSelected()) {
                        playSong(newPage);
                    } else {
                        MessageUtils.showShortToast(
                                getApplicationContext(),
                                "No Internet Connection unable to play music");
                    }
                    lastPage = -1;
                }
            }
        });
    }

    /**
     * Rebuilds the same "data" bundle from playerState rather than from a track, compressing the
     * stored artwork to 70×70 for "cover".
     */
    private void startPlayerService() {
        Intent serviceIntent = new Intent(getApplicationContext(),
                MusicPlayerService.class);
        // The service reads the track from the "data" bundle, as playSong sends it.
        Bundle media = new Bundle();
        media.putString("url", playerState.getImageUrl());
        media.putString("title", playerState.getTitle());
        media.putString("artist", playerState.getArtist());
        media.putString("thumbnail", playerState.getSubtitle());
        media.putByteArray("cover", AppUtils.compressImage(playerState.getArtwork(), 70, 70));
        serviceIntent.putExtra("data", media);
        startService(serviceIntent);
    }

    @Override
    public void onFallback(String requestId) {
        if(requestId.equals("addcomment")){
            AppUtils.hideProgress();
            sendCommentButton.setClickable(true);
        }
    }

    @Override
    public void onData(String data, String requestId) {
        JSONObject json = AppUtils.parseJson(data);
        try {
            if(requestId.equals("comment")){
              if(json != null) {
                  showComments(json.getJSONArray("LoadAlbumCommentsResult"));
              }
            }else if(requestId.equals("like")){
                if(json == null) {
                    return;
                }
                    likeCount.setText(json.getString("AlbumVotesLikeResult"));
            }else if(requestId.equals("dislike")){
                if(json == null) {
                    return;
                }
                dislikeCount.setText(json.getString("AlbumVotesDisLikeResult"));
            }else if(requestId.equals("userliked")){
                sendLike();
                sendDislike();
            }else if(requestId.equals("addcomment")){
                AppUtils.hideProgress();
                if (json.getInt("WasSuccessful") == 1) {
                    loadComments();
                    sendCommentButton.setClickable(true);
                    commentInput.setText("");
                } else {
                    sendCommentButton.setClickable(true);
                    MessageUtils.showShortToast(getApplicationContext(),
                                                "Unable to add comment");
                }
            }

        } catch (JSONException e) {
            FirebaseCrash.report(e);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * "comment" opens the popup full screen and passes the adapter the current list; "playlist"
     * toggles the track list with slide-out or slide-in animations; other actions are ignored.
     */
    @Override
    public void onSelect(String action) {
        switch (action){
            case "comment":
                commentPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                commentPopup.update();
                commentAdapter.setComments(comments);
                break;
            case "playlist":
                if(songListView.getVisibility() == View.VISIBLE){
                    Animation slideRight = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
                    songListView.startAnimation(slideRight);
                    songListView.setVisibility(View.GONE);
                }else {
                    songListView.setVisibility(View.VISIBLE);
                    Animation slideLeft = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
                    songListView.startAnimation(slideLeft);
                }
                break;
        }
    }

    /**
     * Gson fills these fields from the comment JSON through the SerializedName keys.
     */
    public class CommentItem{

        @SerializedName("FirstName")
        private String firstName;
        @SerializedName("AlbumComment")
        private String comment;
        @SerializedName("VisitorPhoto")
        private String visitorPhoto;

        public String getFirstName(){
            return firstName;
        }

        public String getComment(){
            return comment;
        }

        /**
         * Prefixes a fixed host string to the stored photo path; a null path comes out as the text
         * "null" after the host.
         */
        public String getPhotoUrl(){
            return "http://photos.example"+visitorPhoto;
        }
    }

    @Override
    public void onBackPressed() {
        if (commentPopup.isShowing()) {
            commentPopup.dismiss();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.next:
                if (playerState.isLoading() || !playerState.isSelected()) {
                    skipToNext();
                } else {
                    MessageUtils
                            .showShortToast(getApplicationContext(),
                                            "No Internet Connection");
                }
                break;
            case R.id.back:
                if (playerState.isLoading() || !playerState.isSelected()) {
                    skipToPrevious();
                } else {
                    MessageUtils
                            .showShortToast(getApplicationContext(),
                                            "No Internet Connection");
                }
                break;
            case R.id.like:
                if(playerState.isLoading()) {
                    if(!liked) {
                        likeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_thumb_24dp));
                        liked = true;
                        // Sends the vote, then disables both vote buttons so no second vote can be
                        // sent from this screen.
                        sendAlbumVote("true");
                        likeButton.setEnabled(false);
                        dislikeButton.setEnabled(false);
                    }else{
                        likeButton.setImageDrawable(getResources().getDrawable(R.drawable.like_outline));
                        liked = false;
                    }
                    likeButton.refreshDrawableState();
                }
                break;
            case R.id.dislike:
                if(playerState.isLoading()){
                    if(!disliked) {
                        dislikeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_thumb_down));
                        disliked = true;
                        // Sends the literal value "1" as the vote, then disables both buttons as
                        // the like case does.
                        sendAlbumVote("1");
                        likeButton.setEnabled(false);
                        dislikeButton.setEnabled(false);
                    }else{
                        dislikeButton.setImageDrawable(getResources().getDrawable(R.drawable.dislike_outline));
                        disliked = false;
                    }
                }
                break;
            case R.id.playPauseBtn:
                if (playerState.isLoading() || !playerState.isSelected()) {
                    togglePlayPause();
                } else {
                    MessageUtils
                            .showShortToast(getApplicationContext(),
                                            "No Internet Connection");
                    // With no connection, the flag is forced to true and the controls are rebuilt
                    // from playerState, so the button shows its START state.
                    isPlaying = true;
                    playerState
                            .setLoaded(isPlaying);

                    refreshPlaybackUi();
                }
                break;
            case R.id.closeComment:
                if (commentPopup.isShowing()) {
                    commentPopup.dismiss();
                }
                break;
            // Empty or whitespace-only text is ignored; otherwise the button is made unclickable
            // until the post result or the failure path makes it clickable again.
            case R.id.sendComment:
                if(AppUtils.isNetworkAvailable(getApplicationContext())){
                    String comment = commentInput.getText().toString().trim();
                    if(comment.length()!=0){
                        sendCommentButton.setClickable(false);
                        postComment();
                    }
                } else {
                    MessageUtils.showShortToast(getApplicationContext(),
                                                "No Internet Connection");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_library);
        rootView = (RelativeLayout)findViewById(R.id.pageView);
        // Must be read before initViewPager, since the adapter's getCount returns it.
        pageCount = playerState.getLimit();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        RecyclerView songList = (RecyclerView) findViewById(R.id.recyclerList);
        playButton = (ImageButton) findViewById(R.id.play);
        pauseButton = (ImageButton) findViewById(R.id.pause);
        bannerAdView = (AdView)findViewById(R.id.playerAdView);
        playPauseButton = (MorphButton)findViewById(R.id.playPauseBtn);
        playPauseButton.setForegroundTintList(ColorStateList.valueOf(Color.WHITE));
        playPauseButton.setState(MorphButton.MorphState.END,true);
        playPauseButton.setOnClickListener(this);
        likeButton = (ImageButton)findViewById(R.id.like);
        dislikeButton = (ImageButton)findViewById(R.id.dislike);
        likeCount = (TextView)findViewById(R.id.like_number);
        dislikeCount = (TextView)findViewById(R.id.dislike_number);
        ImageButton backButton = (ImageButton) findViewById(R.id.back);
        ImageButton nextButton = (ImageButton) findViewById(R.id.next);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        totalTimeText = (TextView) findViewById(R.id.totalTime);
        runningTimeText = (TextView) findViewById(R.id.runningTime);

        // Progress is a percentage, so every position-to-progress conversion multiplies by 100.
        seekBar.setMax(100);
        seekBar.setPadding(0, 0, 0, 0);

        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(this);
        likeButton.setOnClickListener(this);
        dislikeButton.setOnClickListener(this);
        // Routes ApiClient replies to onData and onFallback of this activity.
        ApiClient.setListener(this);
        initViewPager();
        initCommentPopup();

        songListView = (LinearLayout) findViewById(R.id.songList);
        songListView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
        songList.setLayoutManager(new LinearLayoutManager(this));
        songList.addItemDecoration(new SpacingItemDecoration(0, GridSpacingDecoration.dpToPx(160,this)));
        // The adapter shows the same list that playSong indexes, so a tapped row's position
        // matches a pager page.
        if (playerState.getRecentAlbums() != null) {
            List<Track> tracks = playerState.getRecentAlbums();
            TrackAdapter adapter = new TrackAdapter(this, tracks);
            adapter.setViewMode(2);
            adapter.setTracks(tracks);
            songList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // Created only after initViewPager and initCommentPopup, so code run from them before this
        // line must not use appUtils.
        appUtils = new AppUtils(getApplicationContext());

        // Kept in a field for onResume, the one place that registers the receiver.
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("NEXT");
        receiverFilter.addAction("duration");
        receiverFilter.addAction("MUSICPROPERTY");
        receiverFilter.addAction("preparedialog");
        receiverFilter.addAction("seekbarupdate");
        receiverFilter.addAction("UPDATEPLAYPAUSE");
        receiverFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        activity = this;

        // Ads and the playback state come after the views and appUtils exist, since
        // updateAdVisibility reads the session through appUtils.
        loadAds();
        refreshPlaybackUi();

        if(albumId != 0) {
            sendLike();
            sendDislike();
            loadComments();
        }

        // Album 0 hides the vote buttons and counts, and no vote or comment request is sent.
        if(albumId == 0){
            likeButton.setVisibility(View.INVISIBLE);
            dislikeButton.setVisibility(View.INVISIBLE);
            likeCount.setVisibility(View.INVISIBLE);
            dislikeCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (commentAdView != null) {
            commentAdView.destroy();
        }
        activity = null;
        viewPager = null;
        receiverFilter = null;
        pagerAdapter = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        if (commentAdView != null) {
            commentAdView.pause();
        }
        activity.unregisterReceiver(playbackReceiver);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            seekProgress = progress;
            float songlength = totalDuration;
            seekBar.setProgress(seekProgress);
            playbackIntent = new Intent();
            playbackIntent.setAction("playandpause");
            playbackIntent.setPackage(getPackageName());
            playbackIntent.putExtra("palyAndpause", "mediaseekto");
            playbackIntent.putExtra("seekposition", (int) ((seekProgress / 100.00f) * songlength));
            sendBroadcast(playbackIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(bannerAdView != null){
            bannerAdView.resume();
        }
        if (commentAdView != null) {
            commentAdView.resume();
        }
        activity.registerReceiver(playbackReceiver, receiverFilter);
        // setCurrentItem reports the page change at once, so "next" is in place when
        // onPageSelected runs, and "play" is restored right after for user swipes.
        playAction = "next";
        viewPager.setCurrentItem(playerState.getSelectedIndex());
        playAction = "play";
        refreshPlaybackUi();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        float songlength = totalDuration;
        seekBar.setProgress(seekProgress);
        playbackIntent = new Intent();
        playbackIntent.setAction("playandpause");
        playbackIntent.setPackage(getPackageName());
        playbackIntent.putExtra("palyAndpause", "mediaseekto");
        playbackIntent.putExtra("seekposition", (int) ((seekProgress / 100.00f) * songlength));
        sendBroadcast(playbackIntent);
    }
}
