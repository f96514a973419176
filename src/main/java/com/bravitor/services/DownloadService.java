/*
 * Downloads one track per queued intent on the IntentService worker thread and saves it as name
 * plus .mp3 under the music directory. Progress is reported two ways: a status-bar notification
 * and message_progress broadcasts that carry a TrackParcel. onHandleIntent copies the intent's
 * track fields into instance fields, then either honours a pending cancel for that url or shows
 * the start notification and runs startDownload, which streams the body through saveResponse. On
 * success the file is tagged by embedMetadata before the success broadcast; on failure the partial
 * file is deleted. The instance fields are overwritten for each intent, so they always describe
 * only the current download.
 */
package com.bravitor.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.bravitor.R;
import com.bravitor.activities.MyApp;
import com.bravitor.httpNetwork.ApiClient;
import com.bravitor.httpNetwork.RetrofitInterface;
import com.bravitor.myMusic.TrackParcel;
import com.bravitor.utilities.StorageUtils;

import com.bumptech.glide.Glide;

import okhttp3.ResponseBody;

import org.cmc.music.common.ID3WriteException;
import org.cmc.music.metadata.ImageData;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;
import org.cmc.music.myid3.MyID3;

import retrofit2.Call;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class DownloadService extends IntentService {

    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    public DownloadService() {
        super("Download Service");
    }

    private RetrofitInterface api;

    /**
     * The id is fixed, so every download reuses one notification slot and a new download replaces
     * the previous one's notification.
     */
    private int notificationId = 1234;
    /**
     * Read once when the service is constructed; saveResponse and trackFile both resolve paths
     * against it.
     */
    private String downloadDir = MyApp.getMusicDirectory();

    /**
     * Static and synchronized because requestCancel can run on another thread while the worker
     * thread calls contains and remove in onHandleIntent. Entries are checked only when an intent
     * starts, so a download already streaming is not interrupted.
     */
    private static List<String> cancelRequests = Collections.synchronizedList(new ArrayList<>());

    private String artist, name, url, image;
    private String totalSizeText, downloadedSizeText;

    /**
     * Created once in onCreate and reused for every progress update and the failure broadcast, so
     * flags, index and position set earlier carry over into later broadcasts.
     */
    private TrackParcel progressInfo;

    /**
     * Stores the builder in notificationBuilder, which the progress, completion and failure
     * methods later change and re-post, so this must run first for each download.
     */
    private void showStartNotification() {
        NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(this);
        notBuilder.setSmallIcon(R.drawable.ic_file_download);
        notBuilder.setContentTitle(name);
        notBuilder.setContentText("Downloading File");
        notBuilder.setAutoCancel(true);
        notificationBuilder = notBuilder;

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * The label field set by each caller (progress, success, cancel, failed) is what lets
     * receivers tell these broadcasts apart.
     */
    private void broadcastProgress(TrackParcel progressInfo) {
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", progressInfo);
        sendBroadcast(intent);
    }

    /**
     * Copies the body in reads of up to 4096 bytes from an 8192-byte buffered stream. A null body
     * skips all file work and goes straight to onDownloadFailed.
     */
    private void saveResponse(ResponseBody response) throws IOException {
        byte data[] = new byte[4096];
        if (response != null) {
            long fileSize = response.contentLength();
            InputStream input = new BufferedInputStream(response.byteStream(), 8192);

            // The directory is created before trackFile's path is opened for writing, so the first
            // download into an empty storage area can succeed.
            File root = new File(downloadDir);
            if (!root.exists()) root.mkdirs();

            File myFile = trackFile();
            FileOutputStream output = new FileOutputStream(myFile);

            long downloadedSize = 0, count;
            // Despite its name this counts whole seconds already reported and sets the next
            // threshold. Updates fire once elapsed passes 1000 ms, then 2000 ms, and so on from
            // the start time. If one read stalls for five seconds, the next few reads each pass
            // the check until the counter catches up.
            int totalPercentage = 1;
            long updateNotify = System.currentTimeMillis();
            while ((count = input.read(data)) != -1) {
                downloadedSize += count;

                // The value is whole mebibytes, rounded: 5,767,168 bytes is 5.5 MiB and becomes 6.
                double downloadedSizeKb = (Math.round(((double) downloadedSize) / (Math.pow(1024, 2))));
                totalSizeText = StorageUtils.formatSize(fileSize);
                downloadedSizeText = StorageUtils.formatSize(downloadedSize);

                // Without a content length (-1) the percentage stays 0
                int percentage = fileSize > 0 ? (int) ((downloadedSize * 100) / fileSize) : 0;
                long elapsed = System.currentTimeMillis() - updateNotify;

                // Total size in whole mebibytes, truncated rather than rounded: 6,000,000 bytes
                // gives 5.
                progressInfo.setFlags((int) (fileSize / (Math.pow(1024, 2))));
                // Report progress roughly once per elapsed second
                if (elapsed > totalPercentage * 1000) {
                    progressInfo.setIndex((int) downloadedSizeKb);
                    progressInfo.setPosition(percentage);
                    progressInfo.setLabel("progress");
                    updateProgressNotification(progressInfo);

                    totalPercentage += 1;
                }

                output.write(data, 0, (int) count);
            }
            notifyDownloadComplete();

            output.flush();
            output.close();
            input.close();
        } else {
            onDownloadFailed();
            stopSelf();
        }
    }


    /**
     * Resolves name plus .mp3 inside downloadDir and rejects names whose canonical path leaves
     * that directory. For example, a name beginning with ../ resolves outside and throws
     * IOException. Appending the separator to the base path stops a sibling directory that shares
     * the prefix from passing.
     */
    private File trackFile() throws IOException {
        File base = new File(downloadDir).getCanonicalFile();
        File file = new File(downloadDir, name + ".mp3");
        if (!file.getCanonicalPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Only %20 is turned into a space, matching the same replacement onHandleIntent applies to
     * url; other escapes must match exactly as given.
     */
    public static void requestCancel(String requestId) {
        requestId = requestId.replace("%20", " ");
        cancelRequests.add(requestId);
    }

    private void startDownload() {
        // execute blocks on the worker thread. Any IOException from the network, from file writing
        // or from trackFile rejecting the name ends in onDownloadFailed.
        Call<ResponseBody> call = api.downloadFile(url);
        try {
            saveResponse((ResponseBody) call.execute().body());
        } catch (IOException e) {
            onDownloadFailed();
            stopSelf();
        }
    }

    private void updateProgressNotification(TrackParcel progressInfo) {
        broadcastProgress(progressInfo);
        // The bar's maximum is fixed at 100 because the parcel's position holds a percentage.
        int totalSize = 100;
        int downloaded = progressInfo.getPosition();
        String text = "Downloading file " + downloadedSizeText + "/" + totalSizeText;
        notificationBuilder.setProgress(totalSize, downloaded, false);
        notificationBuilder.setColor(Color.RED);
        notificationBuilder.setContentText(text);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private void broadcastCancel() {
        // A fresh parcel keeps the cancel broadcast free of the shared progressInfo values.
        TrackParcel canelParcel = new TrackParcel();
        canelParcel.setPosition(0);
        canelParcel.setLabel("cancel");
        broadcastProgress(canelParcel);
    }

    private void notifyDownloadComplete() {
        // Tagging runs first so the file is already tagged when receivers get the success
        // broadcast.
        embedMetadata();

        TrackParcel completeParcel = new TrackParcel();
        completeParcel.setPosition(100);
        completeParcel.setLabel("success");
        broadcastProgress(completeParcel);
        notificationManager.cancel(notificationId);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText("File Downloaded");
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private void onDownloadFailed() {
        try {
            // Removes a partial file so a failed download does not leave a truncated mp3 behind.
            File myFile = trackFile();
            if (myFile.exists()) myFile.delete();
        } catch (IOException e) {
            // No file was written for this name
        }

        // Reuses progressInfo, so the failure broadcast also carries the last size and percentage
        // that were reported.
        progressInfo.setLabel("failed");
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", progressInfo);
        sendBroadcast(intent);

        notificationManager.cancel(notificationId);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText("Download Failed");
        notificationManager.notify(notificationId, notificationBuilder.build());
        stopSelf();
    }

    /**
     * Reads the file's existing ID3 tags and fetches image through Glide as JPEG bytes at quality
     * 70. The get call blocks, which is acceptable here because this runs on the worker thread.
     * When basic info is present, the existing title and artist are kept and only the comment and
     * picture are added. Otherwise the title and artist from the intent are filled in.
     */
    private void embedMetadata() {
        File myFile;
        try {
            myFile = trackFile();
        } catch (IOException e) {
            return;
        }
        if (myFile.exists()) {
            try {
                MusicMetadataSet embeddingFile = new MyID3().read(myFile);
                MusicMetadata metadata = embeddingFile.getSimplified();
                byte[] img = (byte[]) Glide.with(getApplicationContext()).load(image).asBitmap().toBytes(Bitmap.CompressFormat.JPEG, 70)
                        .into(-1, -1).get();
                ImageData artwork;
                if (embeddingFile == null) {
                    metadata.setAlbum(name);
                    metadata.setArtist(artist);
                    metadata.setComment(image);
                    artwork = new ImageData(img, "image/jpeg", "image", 0);
                } else if (metadata.hasBasicInfo()) {
                    metadata.setComment(image);
                    artwork = new ImageData(img, "image/jpeg", "image", 0);
                } else {
                    metadata.setSongTitle(name);
                    metadata.setArtist(artist);
                    metadata.setComment(image);
                    artwork = new ImageData(img, "image/jpeg", "image", 0);
                }
                metadata.addPicture(artwork);
                new MyID3().update(myFile, embeddingFile, metadata);
            } catch (IOException | ID3WriteException | InterruptedException | ExecutionException e) {
                // Tagging is optional; the downloaded file is kept as it is
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        api = ApiClient.getService();
        progressInfo = new TrackParcel();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        artist = bundle.getString("artist");
        name = bundle.getString("name");
        // Spaces replace %20 so the value matches what requestCancel stored.
        url = bundle.getString("url").replace("%20", " ");
        image = bundle.getString("image");

        // A cancel request is consumed by the first matching intent. remove drops one occurrence,
        // so a url flagged twice cancels two queued downloads.
        if (!cancelRequests.contains(url)) {
            showStartNotification();
            startDownload();
        } else {
            broadcastCancel();
            cancelRequests.remove(url);
            stopSelf();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Only the notification is cleared here; the worker thread is not stopped.
        notificationManager.cancel(notificationId);
    }
}
