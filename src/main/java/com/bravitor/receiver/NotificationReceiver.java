/*
 * Reacts to player-notification buttons, connectivity changes and download progress, chosen by
 * action string, with the PlayerState singleton as shared state and package-limited broadcasts as
 * output. NEXT and BACK pick a neighbouring index in the recent-albums list and pass it to
 * playTrack, which fills PlayerState and asks the player to switch tracks. PLAY, PAUSE and CLOSE
 * send play/pause or stop requests followed by UPDATEPLAYPAUSE. Each pause or stop path sets the
 * loaded flag to true and each play path sets it to false. Download progress advances two queues
 * kept in PlayerState.
 */
package com.bravitor.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import app.media.Track;

import com.bravitor.R;
import com.bravitor.httpNetwork.ApiClient;
import com.bravitor.myMusic.TrackParcel;
import com.bravitor.services.DownloadService;
import com.bravitor.services.MusicPlayerService;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.MessageUtils;
import com.bravitor.utilities.PlayerState;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Reloaded from getRecentAlbums on every receive; playTrack indexes into it.
     */
    private List<Track> playlist;
    private Context context;

    private PlayerState playerState= PlayerState.getInstance();

    private Intent playIntent;
    private AppUtils prefs=null;;


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        playIntent = new Intent(context, MusicPlayerService.class);

        playerState.isLoaded();
        prefs=new AppUtils(this.context);
        intent.getExtras();
        playlist=playerState.getRecentAlbums();

        if(intent.getAction().equals("CLOSE")) {
            context.stopService(playIntent);
            mNotificationManager.cancel(R.integer.player_noti_id);
            playerState.setLoaded(true);
            Intent intent1 = new Intent();
            intent1.setAction("UPDATEPLAYPAUSE");
            intent1.setPackage(context.getPackageName());
            context.sendBroadcast(intent1);

        }
        else if(intent.getAction().equals("NEXT")){
           // Example: with selected index 2 and five tracks the next index is 3, inside 0..4, so
           // it plays. From index 4 the next index is 5, which is out of range, so the track-end
           // path runs.
           int index=playerState.getSelectedIndex()+1;
           if((playlist!=null&&index>=0&&index<=playlist.size()-1)&&playlist.size()!=0) {
               // isLoading holds network availability as set by the connectivity branch, so a
               // track plays when the network is up or nothing is selected; otherwise only a toast
               // appears.
               if(playerState.isLoading()||!playerState.isSelected() ) {
                   playTrack(context, index);
               }else{
                   MessageUtils.showShortToast(context,"No Internet Connection unable to play music");
               }
           }
           else {
                // At either end a CLOSE broadcast goes to this package, the action the first
                // branch handles by stopping the player service.
                MessageUtils.showShortToast(context,"Your have reached Track End");
                playerState.setLoaded(true);
               Intent intent1 = new Intent();
               intent1.setAction("CLOSE");
               intent1.setPackage(context.getPackageName());
               context.sendBroadcast(intent1);
           }

        }
        // back button clicked
        else if(intent.getAction().equals("BACK")){
            int index=playerState.getSelectedIndex()-1;
            // Only the lower bound is checked, so from selection 0 this takes the track-end path.
            if((playlist!=null&&index>=0)&&playlist.size()!=0){
                if(playerState.isLoading()||!playerState.isSelected()) {
                    playTrack(context, index);
                }else {
                        MessageUtils.showShortToast(context, "No Internet Connection unable to play music");
                }
            }
            else{
                MessageUtils.showShortToast(context,"Your have reached Track End");
                playerState.setLoaded(true);
                Intent intent1 = new Intent();
                intent1.setAction("CLOSE");
                intent1.setPackage(context.getPackageName());
                context.sendBroadcast(intent1);
            }
        }
        // play button clicked
        else if(intent.getAction().equals("PLAY")){
            prefs.isServiceRunning(MusicPlayerService.class);

            playIntent=new Intent();
            playIntent.putExtra("palyAndpause", "play");
            playerState.setLoaded(false);
            playIntent.setAction("playandpause");
            playIntent.setPackage(context.getPackageName());
            context.sendBroadcast(playIntent);


            Intent intent1 = new Intent();
            intent1.setAction("UPDATEPLAYPAUSE");
            intent1.setPackage(context.getPackageName());
            context.sendBroadcast(intent1);
        }
        // pause button clicked
        else if(intent.getAction().equals("PAUSE")){
            playIntent=new Intent();
            playIntent.putExtra("palyAndpause", "pause");

            playerState.setLoaded(true);
            playIntent.setAction("playandpause");
            playIntent.setPackage(context.getPackageName());
            context.sendBroadcast(playIntent);

            Intent intent1 = new Intent();
            intent1.setAction("UPDATEPLAYPAUSE");
            intent1.setPackage(context.getPackageName());
            context.sendBroadcast(intent1);
        }
        else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            // Records network availability in the loading flag that NEXT and BACK consult.
            playerState.setLoading(AppUtils.isNetworkAvailable(context));
            // Auto-pause needs a running player service, no network and a selected track, and it
            // sends the same broadcasts as PAUSE.
            if(prefs.isServiceRunning(MusicPlayerService.class)){
                if(!AppUtils.isNetworkAvailable(context)){
                    if(playerState.isSelected()){
                        playIntent=new Intent();
                        playIntent.putExtra("palyAndpause", "pause");

                        playerState.setLoaded(true);
                        playIntent.setAction("playandpause");
                        playIntent.setPackage(context.getPackageName());
                        context.sendBroadcast(playIntent);

                        Intent intent1 = new Intent();
                        intent1.setAction("UPDATEPLAYPAUSE");
                        intent1.setPackage(context.getPackageName());
                        context.sendBroadcast(intent1);
                    }

                }
            }

        }

        else if(intent.getAction().equals("message_progress")){
            TrackParcel progres=intent.getParcelableExtra("download");
            // A download that finishes at 100, fails or is cancelled advances both queues below.
            if((progres.getPosition()==100)||progres.getLabel().equals("failed")||progres.getLabel().equals("cancel")){
                List<Track> trackData=playerState.getNewReleases();
                // Drops the finished head of the new-releases queue. The next head, if its URL is
                // not empty, is stored back and started in DownloadService.
                if(trackData!=null&&trackData.size()!=0) trackData.remove(0);
                if((trackData!=null)&&(trackData.size()!=0)) {
                    Track dataTrack = trackData.get(0);
                    if(!dataTrack.getUrl().isEmpty()) {
                        playerState.setNewReleases(trackData);
                        Intent downLoad = new Intent(context, DownloadService.class);
                        // Concatenating with an empty string turns a null artist into the text
                        // "null".
                        downLoad.putExtra("artist",""+dataTrack.getArtists());
                        downLoad.putExtra("name", dataTrack.getTitle());
                        // Only the part after the site prefix is sent as the download path.
                        downLoad.putExtra("url", dataTrack.getUrl().split("http://music-site.example")[1]);
                        downLoad.putExtra("image", dataTrack.getCoverUrl());
                        context.startService(downLoad);
                    }



                }

                List<Track> downloadAlbums=playerState.getTopAlbums();
                if(downloadAlbums.size()!=0) {
                    // A cancel stops here and leaves the top-albums list untouched.
                    if(progres.getLabel().equals("cancel")) return;
                    Track track=downloadAlbums.get(0);
                    downloadAlbums.remove(0);
                    // Example: with [A, B], a failure removes A, sets its position to 101 and
                    // appends it, giving [B, A]. A completion marks A with 100 and leaves [B].
                    if(progres.getLabel().equals("failed")){
                        track.setPosition(101);
                        downloadAlbums.add(track);
                    }
                    if((progres.getPosition()==100)) {
                        track.setPosition(100);

                    }
                    playerState.setTopAlbums(downloadAlbums);
                    Intent intent1 = new Intent("downloadSuccess");
                    intent1.setPackage(context.getPackageName());
                    context.sendBroadcast(intent1);
                }

            }
        }

    }

    /**
     * Copies the chosen track into PlayerState and broadcasts a next request carrying url, title,
     * artist, thumbnail and cover in a Bundle. It then marks playback as running and reports a
     * stream while a track is selected.
     */
    private void playTrack(Context context,int trackIndex){
        Track song = playlist.get(trackIndex);
        String uri=song.getUrl();

        playerState.setTitle(song.getTitle());
        // An artist stored as the literal text "null" keeps the previous artist.
        String artist="null".equals(song.getArtists())?playerState.getArtist():song.getArtists();
        playerState.setArtist(artist);
        playerState.setSelectedIndex(trackIndex);
        // Stores the track's stream URL in the image-url field, which the Bundle reads back as
        // url.
        playerState.setImageUrl(uri);
        byte[] cover=null;

        // With a cover URL, the thumbnail carries that URL and cover stays null. Without one, the
        // raw audio data becomes the artwork and a compressed copy is sent as cover.
        if(song.getCoverUrl()!=null){
            playerState.setSubtitle(song.getCoverUrl());
        }
        else {
            playerState.setArtwork(song.getAudioData());
            cover=AppUtils.compressImage(song.getAudioData(),70,70);
        }

        playIntent=new Intent();
        playIntent.setAction("playandpause");
        playIntent.putExtra("palyAndpause","next");
        Bundle data=new Bundle();
        data.putString("url",playerState.getImageUrl());
        data.putString("title",playerState.getTitle());
        data.putString("artist",playerState.getArtist());
        data.putString("thumbnail",playerState.getSubtitle());
        data.putByteArray("cover",cover);
        playIntent.putExtra("data",data);
        playIntent.setPackage(context.getPackageName());

        context.sendBroadcast(playIntent);

        playerState.setLoaded(false);

        playerState.setPosition(song.getAlbumId());

        Intent intent1 = new Intent();
        intent1.setAction("UPDATEPLAYPAUSE");
        intent1.setPackage(context.getPackageName());
        context.sendBroadcast(intent1);

        if(playerState.isSelected()) {
            // Reports the play with the album id and the session user id.
            ApiClient.fetchData("/AlbumStreamsInsert/" + song.getAlbumId() + "/" + prefs.getSessionValue("userid"),"","noCache");
        }
    }
}
