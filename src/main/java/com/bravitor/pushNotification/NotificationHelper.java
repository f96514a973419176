/*
 * Turns a title, text, timestamp and tap intent into a posted system notification, using either a
 * big-picture layout or a one-line inbox layout. The public showNotification builds the sound URI
 * and PendingIntent. It tries to fetch the image with Glide and then hands a fresh builder to one
 * of the two private build methods. Both of those fill the builder in the same way, take the shown
 * time from the parsed timestamp, and use lower priority when isAppInBackground reports the app is
 * not in the foreground.
 */
package com.bravitor.pushNotification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Patterns;

import com.bumptech.glide.Glide;
import com.google.firebase.crash.FirebaseCrash;
import com.bravitor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class NotificationHelper {
    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the device's default time zone into epoch
     * milliseconds. On a parse failure it logs to Firebase Crash and returns 0, which the builders
     * pass straight to setWhen.
     */
    private long parseDate(String date){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dobj = formatter.parse(date);
            return dobj.getTime();
        } catch (ParseException e) {
            FirebaseCrash.log("Date format parse exception- in Notification utilities");
        }

        return 0;
    }

    /**
     * Posts the expanded big-picture form, with the title and text as its heading and summary.
     */
    private void buildBigNotification(Bitmap image,NotificationCompat.Builder builder,int icon,String title,String text,
                                      String timeStamp,PendingIntent pendingIntent,Uri defaultSoundUri){
        NotificationCompat.BigPictureStyle bigStyle=new NotificationCompat.BigPictureStyle();
        bigStyle.setBigContentTitle(title);
        bigStyle.setSummaryText(text);
        bigStyle.bigPicture(image);

        builder.setSmallIcon(icon);
        builder.setTicker(title);
        builder.setWhen(0L);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setSound(defaultSoundUri);
        builder.setStyle(bigStyle);
        // Overrides the 0 set above, so the shown time comes from the payload timestamp, or the
        // epoch when parsing fails.
        builder.setWhen(parseDate(timeStamp));
        // Replaces the icon argument as the small icon, while the argument is still used below for
        // the large icon.
        builder.setSmallIcon(R.drawable.ic_music_noti);

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),icon));
        builder.setContentText(text);

        // Background posts get low priority and foreground posts get high priority, decided at
        // build time.
        builder.setPriority(isAppInBackground(context)?NotificationCompat.PRIORITY_LOW:NotificationCompat.PRIORITY_HIGH);

        Notification notification=builder.build();

        NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The resource id itself is the notification id, so each big notification replaces the
        // previous big one, and small ones use a separate id.
        notificationManager.notify(R.integer.big_noti_id, notification);
    }

    private void buildSmallNotification(NotificationCompat.Builder builder,int icon,String title,String text
            , String timeStamp,PendingIntent pendingIntent,Uri defaultSoundUri){
        builder.setSmallIcon(icon);
        builder.setTicker(title);
        builder.setWhen(0L);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setSound(defaultSoundUri);

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(text);
        builder.setStyle(inboxStyle);
        builder.setWhen(parseDate(timeStamp));
        builder.setSmallIcon(R.drawable.ic_music_noti);

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),icon));
        builder.setContentText(text);

        builder.setPriority(isAppInBackground(context)?NotificationCompat.PRIORITY_LOW:NotificationCompat.PRIORITY_HIGH);

        Notification notification=builder.build();
        NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(R.integer.small_noti_id, notification);
    }

    public void showNotification(String title,String text,String timeStamp,Intent resultIntent){
        showNotification(title,text,timeStamp,resultIntent,null);
    }

    public void showNotification(String title,String text,String timeStamp,Intent resultIntent,String imageUrl){
        // Nothing is posted when the text is null or empty.
        if(TextUtils.isEmpty(text))
            return;

        final Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // setFlags replaces any flags the caller already set on this intent, so the activity
        // starts with only clear-top and single-top.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent
        // before creating this one, so the tap delivers the new extras.
        PendingIntent pendingIntent=PendingIntent.getActivity(context,0,resultIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder=new NotificationCompat.Builder(context);

        // Only a string longer than four characters that matches WEB_URL tries the image path;
        // anything else gets the small layout.
        if(((imageUrl!=null)&&(imageUrl.length()>4)&& Patterns.WEB_URL.matcher(imageUrl).matches())){
                try{
                    // get() blocks the calling thread until the image is loaded and decoded at 300
                    // by 300, and a load failure falls back to the small layout.
                    Bitmap image=Glide.with(context).load(imageUrl).asBitmap()
                            .into(300,300).get();

                    if(image!=null) buildBigNotification(image,builder,R.mipmap.ic_launcher,title,text,timeStamp,pendingIntent,defaultSoundUri);
                    else buildSmallNotification(builder,R.mipmap.ic_launcher,title,text,timeStamp,pendingIntent,defaultSoundUri);
                }catch(InterruptedException|ExecutionException e){
                    // The picture could not be loaded, so the message still shows without it.
                    buildSmallNotification(builder,R.mipmap.ic_launcher,title,text,timeStamp,pendingIntent,defaultSoundUri);
                }
        }

        else buildSmallNotification(builder,R.mipmap.ic_launcher,title,text,timeStamp,pendingIntent,defaultSoundUri);
    }

    /**
     * Assumes background and clears the flag only when it finds the app in the foreground. Above
     * KITKAT_WATCH it scans running processes; on older versions it checks the top task.
     */
    public boolean isAppInBackground(Context context){
        boolean isInBackground=true;
        ActivityManager activityManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

        if(Build.VERSION.SDK_INT> Build.VERSION_CODES.KITKAT_WATCH){
            List<ActivityManager.RunningAppProcessInfo> processInfos=activityManager.getRunningAppProcesses();
            for(ActivityManager.RunningAppProcessInfo processInfo:processInfos){
                // Any foreground-importance process whose package list contains this app's package
                // marks the app as foreground.
                if(processInfo.importance==ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                    for(String activeProcess:processInfo.pkgList){
                        if(activeProcess.equals(context.getPackageName())){
                            isInBackground=false;
                        }
                    }
                }
            }
        }else{
            List<ActivityManager.RunningTaskInfo> taskInfo=activityManager.getRunningTasks(1);
            ComponentName componentInfo=taskInfo.get(0).topActivity;
            if(componentInfo.getPackageName().equals(context.getPackageName())){
                isInBackground=false;
            }
        }
        return isInBackground;
    }
}
