/*
 * Holds static helpers for bitmaps, strings, dialogs, image loading, JSON, connectivity and dates.
 * It also holds instance methods around a private shared-preferences store for the logged-in
 * user's session. The constructor loads that store into the static prefs and prefsEditor fields,
 * so every instance shares them, and the session methods need some AppUtils to have been
 * constructed first. saveUserSession copies a user JSON record into the store, getSessionMap reads
 * a fixed set of entries back as strings with defaults, and getSessionValue looks one of them up.
 */
package com.bravitor.utilities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.crash.FirebaseCrash;
import com.bravitor.R;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Both keys are saved as empty strings at login and read back with a null default.
     */
    public static String signatureKey = "signature",
            statusKey = "status";
    /**
     * One dialog reference is shared by all callers; hideProgress dismisses whichever dialog
     * showProgress created last and throws NullPointerException if showProgress never ran.
     */
    private static ProgressDialog progressDialog;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;
    private static int prefsMode = Context.MODE_PRIVATE;
    private static String prefsName = "loginData";
    private static String loggedInKey = "IsLoggedIn";
    public static String nameKey = "name";
    public static String emailKey = "email";
    public static String profileKey = "profile";
    public static String facebookKey = "fb";
    private static String googleKey = "google";
    public static String instagramKey = "insta";
    /**
     * downloadsKey has the same text as downloadCountKey, so both name one preference entry and
     * one map entry.
     */
    private static String downloadsKey = "downloads";
    public static String stateKey = "state";
    public static String countryKey = "country";
    public static String twitterKey = "twitter";
    public static String userIdKey = "userid";
    private static String storageKey = "storage";
    private static String homeKey = "home";
    private static String tracksKey = "tracks";
    private static String playerKey = "player";
    public static String modeKey = "mode";
    public static String downloadCountKey = "downloads";
    public static String activeKey = "active";
    public static String responseKey = "response";
    private Context context;

    /**
     * Each construction reopens the store and replaces the shared editor, so pending puts on the
     * previous editor that were never committed are dropped.
     */
    public AppUtils(Context context) {
        this.context = context;
        initPrefs(context);
    }

    /**
     * Draws an opaque rounded rectangle on a transparent ARGB_8888 canvas of the source's size.
     * The source is then drawn with SRC_IN, which keeps source pixels only where the mask has
     * alpha, so the corners come out transparent. Only the mask's alpha matters, not its colour.
     */
    public static Bitmap roundBitmapCorners(Bitmap bitmap, int cornerRadius) {
        int targetWidth = bitmap.getWidth();
        int targetHeight = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(targetWidth, targetHeight,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, (float) cornerRadius, (float) cornerRadius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * The separator goes only between items; for {"a","b","c"}, 1 and "/" the result is "b/c", and
     * a startIndex at or past the length gives "".
     */
    public static String joinFrom(String[] stringArray,
                                  int startIndex, String separator) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = startIndex; i < stringArray.length; i++) {
            if (i != startIndex) {
                stringBuilder.append(separator);
            }
            stringBuilder.append(stringArray[i]);
        }
        return stringBuilder.toString();
    }

    /**
     * The spinner can't be dismissed by back or outside touch, so hideProgress must be called; a
     * second call overwrites the shared reference without dismissing the earlier dialog.
     */
    public static void showProgress(Activity activity, String text) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    private static void initPrefs(Context context) {
        prefs = context.getSharedPreferences(prefsName, prefsMode);
        prefsEditor = prefs.edit();
    }

    /**
     * The request keeps all versions in the disk cache, skips the memory cache, shows a 10% size
     * thumbnail while loading and shows err_note if loading fails.
     */
    public static void loadImage(String url, ImageView imageView, Context context) {
        DrawableTypeRequest<String> glideRequest = Glide.with(context).load(url);
        glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        glideRequest.skipMemoryCache(true);
        glideRequest.thumbnail(0.1f);
        glideRequest.error(R.drawable.err_note);
        glideRequest.into(imageView);
    }

    /**
     * Text made only of whitespace counts as empty because of trim().
     */
    public static boolean isEmpty(EditText etText) {
        return etText.getText().toString().trim().length() == 0;
    }

    /**
     * A null bitmap gives null; PNG is lossless, so the quality argument of 100 has no effect on
     * the output.
     */
    public static byte[] toPngBytes(Bitmap bmp) {
        byte[] byteArray = null;
        if (bmp != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

            byteArray = stream.toByteArray();

        }

        return byteArray;
    }

    /**
     * Only inputs over 350 KB, by integer division, are decoded and scaled to exactly width by
     * height, ignoring aspect ratio, then re-encoded as PNG. For example, 400,000 bytes gives 390
     * KB and is scaled, while 358,400 bytes gives exactly 350 KB and the same array is returned.
     * Null input gives null.
     */
    public static byte[] compressImage(byte[] input, int width, int height) {
        byte[] ret = null;
        if (input != null) {
            final long fileSizeInBytes = input.length;
            final long fileSizeInKB = fileSizeInBytes / 1024;

            if (fileSizeInKB > 350) {

                Bitmap in = BitmapFactory.decodeByteArray(input, 0, input.length);
                Bitmap out = Bitmap.createScaledBitmap(in, width, height, false);

                ret = AppUtils.toPngBytes(out);
            } else {
                ret = input;
            }

        }
        return ret;
    }

    /**
     * Malformed JSON gives null instead of an exception, so callers must check for null.
     */
    public static JSONObject parseJson(String jsonString) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            // malformed input yields null
        }
        return jsonObject;
    }

    /**
     * Returns true while a network is still connecting, not only once it is connected.
     */
    public static boolean isNetworkAvailable(final Context context) {
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Starts the launcher activity of a fixed package through the package manager's launch intent.
     */
    public static void openApp(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent launchIntent = manager.getLaunchIntentForPackage("com.bravitor");
        context.startActivity(launchIntent);
    }

    public static void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * Formats the current day as day/month/year in the device's default time zone.
     */
    public static String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(new Date());
    }

    /**
     * Splits the time left into whole days, hours, minutes and seconds by subtracting each larger
     * unit before taking the next one. Leading zero units are left out, but once one unit is
     * non-zero every smaller unit is appended, each followed by "-". For example, 1 day, 0 hours,
     * 5 minutes and 3 seconds gives "1-0-5-3-". A date now or in the past, or less than a second
     * away, gives "".
     */
    public CharSequence formatRemaining(Date date) {

        StringBuilder stringBuilder = new StringBuilder();
        long millisDiff = date.getTime() - new Date().getTime();

        if (millisDiff > 0) {
            context.getResources();

            int days = (int) TimeUnit.MILLISECONDS.toDays(millisDiff);
            millisDiff -= TimeUnit.DAYS.toMillis(days);
            int hours = (int) TimeUnit.MILLISECONDS.toHours(millisDiff);
            millisDiff -= TimeUnit.HOURS.toMillis(hours);
            int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millisDiff);
            millisDiff -= TimeUnit.MINUTES.toMillis(minutes);
            int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisDiff);


            if (days > 0) {
                stringBuilder.append(days).append("-");
            }
            if (days > 0 || hours > 0) {
                stringBuilder.append(hours).append("-");
            }
            if (days > 0 || hours > 0 || minutes > 0) {
                stringBuilder.append(minutes).append("-");
            }
            if (days > 0 || hours > 0 || minutes > 0 || seconds > 0) {
                stringBuilder.append(seconds).append("-");
            }

        }
        return stringBuilder.toString();
    }

    /**
     * Builds the whole session map on each call, so any key that getSessionMap does not copy
     * returns null even if it is stored.
     */
    public String getSessionValue(String prefKey) {
        HashMap<String, String> user = getSessionMap();
        return user.get(prefKey);
    }

    /**
     * Removes every entry, including the logged-in flag, so isLoggedIn returns false afterwards;
     * commit writes synchronously.
     */
    public void clearSession() {
        if (prefsEditor != null) {
            prefsEditor.clear();
            prefsEditor.commit();
        }
    }

    /**
     * A null view shows nothing instead of failing.
     */
    public void showSnackbar(View view, String message) {
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    /**
     * Commits synchronously on the calling thread; keys outside getSessionMap's fixed set can be
     * written here but can't be read back through getSessionValue.
     */
    public void putSessionValue(String key, String val) {
        prefsEditor.putString(key, val);
        prefsEditor.commit();
    }

    /**
     * The logged-in flag is put before any field is read. If a field is missing, nothing is
     * committed and the pending puts are dropped with the editor, so a later commit can't save them.
     */
    public void saveUserSession(JSONObject userData) {

        prefsEditor.putBoolean(loggedInKey, true);
        try {
            prefsEditor.putString(nameKey, userData.getString("FirstName"));
            prefsEditor.putString(emailKey, userData.getString("EmailID"));

            // The photo value is compared with the text "null"; in that case "error" is stored,
            // otherwise the value is appended to a fixed media host prefix.
            String profileUrl = (userData.getString("VisitorPhoto").equals("null")) ? "error" :
                    "http://media.example" + userData.getString("VisitorPhoto");

            prefsEditor.putString(profileKey, profileUrl);
            // getInt throws JSONException for a missing or non-numeric id, which drops the whole
            // session write; the id is later read back with getInt.
            prefsEditor.putInt(userIdKey, userData.getInt("UserID"));
            prefsEditor.putString(downloadsKey, userData.getString("NoOfDownloads"));

            // A "null" social link becomes "-/-", the same placeholder getSessionMap uses when the
            // entry is absent.
            String fbUrl = (userData.getString("FacebookUrl").equals("null")) ? "-/-" : userData.getString("FacebookUrl");
            prefsEditor.putString(facebookKey, fbUrl);

            String instaUrl = (userData.getString("InstagramUrl").equals("null")) ? "-/-" : userData.getString("InstagramUrl");
            prefsEditor.putString(instagramKey, instaUrl);

            String twitterUrl = (userData.getString("TwitterUrl").equals("null")) ? "-/-" : userData.getString("TwitterUrl");
            prefsEditor.putString(twitterKey, twitterUrl);

            // Unlike the other links, this value is stored without the "null" check.
            prefsEditor.putString(googleKey, userData.getString("GoogleUrl"));

            prefsEditor.putString(stateKey, userData.getString("State"));
            prefsEditor.putString(countryKey, userData.getString("Country"));

            // These settings are reset to fixed values on every login, replacing whatever the user
            // had stored.
            prefsEditor.putString(storageKey, "internal");
            prefsEditor.putString(homeKey, "true");
            prefsEditor.putString(tracksKey, "true");
            prefsEditor.putString(playerKey, "true");
            prefsEditor.putString(modeKey, "free");
            // This put uses the same key as NoOfDownloads above, so the editor keeps "0" as the
            // value for that entry.
            prefsEditor.putString(downloadCountKey, "0");
            prefsEditor.putString(activeKey, "no");

            prefsEditor.putString(responseKey, "");
            prefsEditor.putString(signatureKey,"");
            prefsEditor.putString(statusKey, "");

            // commit() writes all pending puts at once and blocks until they are on disk.
            prefsEditor.commit();
        } catch (JSONException e) {
            prefsEditor = prefs.edit();
            MessageUtils.showShortToast(context, "Error in Storing user session");
            // The failure is shown to the user and also sent to the crash reporter together with a
            // log line.
            FirebaseCrash.report(e);
            FirebaseCrash.log("Error in Storing user session");
        }
    }


    /**
     * Matches by fully qualified class name against the running services that the activity manager
     * reports.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the app package is found, a deep link is tried first and the web page is used if no
     * activity handles it; a missing package also goes to the web page. No NEW_TASK flag is added,
     * so the context needs to be an Activity.
     */
    public void openFacebook() {
        Intent browserIntent;
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            try {
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/ExampleMusicPage"));
                context.startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleMusicPage"));
                context.startActivity(browserIntent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleMusicPage"));
            context.startActivity(browserIntent);
        }
    }

    /**
     * Any exception from the package lookup falls back to the web profile; NEW_TASK lets a
     * non-Activity context start the intent.
     */
    public void openInstagram() {
        Intent browserIntent;
        try {
            context.getPackageManager().getPackageInfo("com.instagram.android", 0);
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/examplemusicfeed"));
        } catch (Exception e) {
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/examplemusicfeed/"));
        }
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(browserIntent);
    }

    /**
     * Uses the same pattern as openInstagram: an app URI if the package is installed, otherwise
     * the web profile, started with NEW_TASK.
     */
    public void openTwitter() {
        Intent browserIntent;
        try {
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=ExampleMusicPage"));
        } catch (Exception e) {
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleMusicPage"));
        }
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(browserIntent);
    }

    /**
     * Absent text fields default to "-/-", counts to "0", page flags to "false", and the active,
     * response, signature and status entries to null.
     */
    public HashMap<String, String> getSessionMap() {
        HashMap<String, String> user = new HashMap<>();
        user.put(nameKey, prefs.getString(nameKey, "-/-"));
        user.put(emailKey, prefs.getString(emailKey, "-/-"));
        user.put(profileKey, prefs.getString(profileKey, "-/-"));
        // The id is stored as an int, so it is converted to text here; with no session it reads as
        // "0".
        user.put(userIdKey, Integer.toString(prefs.getInt(userIdKey, 0)));

        user.put(downloadsKey, String.valueOf(prefs.getString(downloadsKey, "0")));
        user.put(facebookKey, prefs.getString(facebookKey, "-/-"));
        user.put(instagramKey, prefs.getString(instagramKey, "-/-"));
        user.put(googleKey, prefs.getString(googleKey, "-/-"));
        user.put(twitterKey, prefs.getString(twitterKey, "-/-"));
        user.put(stateKey, prefs.getString(stateKey, "-/-"));
        user.put(countryKey, prefs.getString(countryKey, "-/-"));

        user.put(storageKey, prefs.getString(storageKey, "internal"));
        user.put(homeKey, prefs.getString(homeKey, "false"));
        user.put(tracksKey, prefs.getString(tracksKey, "false"));
        user.put(playerKey, prefs.getString(playerKey, "false"));
        user.put(modeKey, prefs.getString(modeKey, "free"));

        // This key equals downloadsKey, so this put replaces the entry made above; both read the
        // same preference with the same "0" default.
        user.put(downloadCountKey, prefs.getString(downloadCountKey, "0"));
        user.put(activeKey, prefs.getString(activeKey, null));

        user.put(responseKey, prefs.getString(responseKey, null));
        user.put(signatureKey, prefs.getString(signatureKey, null));
        user.put(statusKey, prefs.getString(statusKey, null));


        return user;
    }

    /**
     * The flag is set at the start of saveUserSession and removed only by clearSession.
     */
    public boolean isLoggedIn() {
        return prefs.getBoolean(loggedInKey, false);
    }
}
