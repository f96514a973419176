/*
 * Receives Firebase Cloud Messaging pushes and turns them into notifications through
 * NotificationHelper. onMessageReceived routes a notification payload to showMessageNotification
 * and a data payload to handleDataPayload. handleDataPayload also appends the album data to the
 * track list held by the PlayerState singleton. Afterwards a "notify" broadcast goes to this app's
 * own package.
 */
package com.bravitor.pushNotification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.media.ActivityItem;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.bravitor.activities.NotificationActivity;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.MessageUtils;
import com.bravitor.utilities.PlayerState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationService extends FirebaseMessagingService {

    private NotificationHelper notificationHelper;

    private List<ActivityItem> songs;

    private PlayerState playerState=PlayerState.getInstance();

    Gson gson;

    public PushNotificationService(){
        this.gson=new Gson();
    }

    private void showNotification(Context context, String title,String message,String timeStamp,Intent yourIntent)
    {
        notificationHelper=new NotificationHelper(context);
        // These flags are replaced by the setFlags call inside
        // NotificationHelper.showNotification.
        yourIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationHelper.showNotification(title,message,timeStamp,yourIntent);
    }

    private void showNotification(Context context, String title,String message,String timeStamp,Intent yourIntent,String imageUrl)
    {
        notificationHelper=new NotificationHelper(context);
        yourIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationHelper.showNotification(title,message,timeStamp,yourIntent,imageUrl);
    }


    /**
     * getString throws JSONException for a missing key, so the calls whose results are dropped
     * still require AlbumID, DiscJockeyName and AlbumReleaseDate. Any missing key lands in the
     * catch, with nothing stored or shown.
     */
    private void handleDataPayload(String jsonData) {
        try {
            JSONObject jsonObj = AppUtils.parseJson(jsonData);
            JSONObject mainObj=jsonObj.getJSONObject("data");
            String albumName = mainObj.getString("AlbumName");
            mainObj.getString("AlbumID");
            mainObj.getString("DiscJockeyName");
            String message =  mainObj.getString("message");
            String imageUrl = mainObj.getString("AlbumCoverPhotoUrl");
            String timestamp = mainObj.getString("timestamp");
            mainObj.getString("AlbumReleaseDate");

            // Adds the receive time in milliseconds to the JSON handed to Gson below.
            mainObj.put("time",new Date().getTime());

            Intent resultIntent = new Intent(getApplicationContext(), NotificationActivity.class);

            // Appends to the existing list when there is one, otherwise starts a new list, and
            // writes it back in both cases.
            if(playerState.getTracks()!=null){
                songs=playerState.getTracks();
                songs.add(gson.fromJson(mainObj.toString(),ActivityItem.class));
                playerState.setTracks(songs);
            }else{
                songs=new ArrayList<>();
                songs.add(gson.fromJson(mainObj.toString(),ActivityItem.class));
                playerState.setTracks(songs);
            }

            // An empty cover URL takes the image-less overload.
            if(TextUtils.isEmpty(imageUrl))
                showNotification(getApplicationContext(), albumName, message, timestamp, resultIntent);
            else
                showNotification(getApplicationContext(),albumName,message,timestamp,resultIntent,imageUrl);

        } catch (JSONException e) {
            MessageUtils.logError("push noti exception"); }

    }

    private void showMessageNotification(String message) {

        Intent resultIntent = new Intent(getApplicationContext(), NotificationActivity.class);
        resultIntent.putExtra("message", message);
        // The current time is formatted in the pattern NotificationHelper parses, so the shown
        // time is the receive time.
        showNotification(getApplicationContext(), "slappin", message, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), resultIntent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        if (remoteMessage == null)
            return;

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            showMessageNotification(remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // handleDataPayload parses the data map's toString form.
            handleDataPayload(remoteMessage.getData().toString());
        }

        // Sent after every non-null message, whether or not a notification was posted.
        Intent newIntent = new Intent("notify");
        newIntent.setPackage(getPackageName());
        sendBroadcast(newIntent);
    }
}
