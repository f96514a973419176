/*
 * Each public method fixes a target package and calls share with the map and, for some targets, an
 * ImageView; share builds one ACTION_SEND intent. The text comes from the map's name, artist and
 * url. A picture, when there is one, is drawn from the view's drawable and offered through a
 * FileProvider URI. copyLink alone skips the intent and uses the clipboard.
 */
package com.bravitor.utilities;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Shares an album, given as a map with name, artist, image and url, to one app each. Targets
 * given an ImageView attach its picture, saved as share.jpg in the app's external Pictures folder.
 */
public class ShareHelper {

    public static void shareOnFacebook(Context context, HashMap<String, String> album) {
        // This target and shareOnGooglePlus pass no ImageView, so their share is text only.
        share(context, "com.facebook.katana", album, null);
    }

    public static void shareOnWhatsApp(Context context, HashMap<String, String> album, ImageView image) {
        share(context, "com.whatsapp", album, image);
    }

    public static void shareByEmail(Context context, HashMap<String, String> album, ImageView image) {
        share(context, null, album, image);
    }

    public static void shareOnTwitter(Context context, HashMap<String, String> album, ImageView image) {
        share(context, "com.twitter.android", album, image);
    }

    public static void shareOnGooglePlus(Context context, HashMap<String, String> album) {
        share(context, "com.google.android.apps.plus", album, null);
    }

    public static void shareOnInstagram(Context context, HashMap<String, String> album, ImageView image) {
        share(context, "com.instagram.android", album, image);
    }

    /** Puts the album's link on the clipboard and says so. */
    public static void copyLink(Context context, HashMap<String, String> album) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", album.get("url")));
        MessageUtils.showShortToast(context, "Link copied");
    }

    /**
     * A null package lets the user pick the app, as for e-mail. A missing app is reported with a
     * toast.
     */
    private static void share(Context context, String appPackage, HashMap<String, String> album, ImageView image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, album.get("name"));
        // A name X and artist Y give the text Listen to X by Y, followed by the url.
        intent.putExtra(Intent.EXTRA_TEXT, "Listen to " + album.get("name") + " by " + album.get("artist") + " " + album.get("url"));
        Drawable picture = image == null ? null : image.getDrawable();
        if (picture != null) {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.jpg");
            // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables with no natural
            // size, so each is raised to at least 1, which gives a 1x1 bitmap in that case.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(picture.getIntrinsicWidth(), 1),
                    Math.max(picture.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
            // A drawable's bounds start empty, so without this it would draw nothing; these make
            // it fill the whole bitmap.
            picture.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            picture.draw(new Canvas(bitmap));
            // try-with-resources closes the stream even when writing fails; each share overwrites
            // the same file.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // The authority is the package name plus .fileprovider and has to match the
                // FileProvider declared for the app.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
                // The type becomes image/jpeg and read access is granted only after the file is
                // written; after an IOException the intent stays plain text.
                intent.setType("image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IOException e) {
                MessageUtils.logError(e.toString());
            }
        }
        if (appPackage != null) {
            // setPackage limits the intent to that one app; if it is missing, startActivity throws
            // ActivityNotFoundException, caught below.
            intent.setPackage(appPackage);
        } else {
            intent = Intent.createChooser(intent, "Share via");
        }
        // Some callers pass an application context, from which an activity can only be started as
        // a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MessageUtils.showShortToast(context, "App not installed");
        }
    }
}
