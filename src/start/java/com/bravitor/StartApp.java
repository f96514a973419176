/*
 * Drives the app's launch end to end inside one Robolectric test. It points the app's API host and
 * the HTTP proxy at a local ApiServer, sets up the device state, and then follows the chain of
 * activities that the launcher intent opens. If an email property is given and the screen reached
 * has a login button, it fills in the form, clicks, waits for the next activity and follows that
 * chain too. follow and settle advance the main looper in small real-time steps, so background
 * work and main-thread callbacks can interleave.
 */
package com.bravitor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravitor.httpNetwork.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import stub.api.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does, with Robolectric as its host and the API stand-in on
 * loopback: mvn -q test -Dtest=StartApp [-Demail=... -Dpassword=...]. It leaves a screenshot and
 * the visible text of the screen it reached in the folder it prints.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer api = ApiServer.start(0);
        // Set before the first activity is built, so the app's requests go to the local server
        // from the first screen on.
        ApiClient.apiHost = api.url();
        // The device's HTTP proxy is the stand-in too, so the media hosts the app names reach it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.port()));
        // The device's part: an id, granted permissions and the sticky connectivity broadcast.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        Activity activity = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String email = System.getProperty("email");
        // The login step runs only when the property is set and a login button is on screen. A run
        // without credentials, or one that lands past the login screen, goes straight to the
        // capture.
        if (email != null && activity.findViewById(R.id.btn_login) != null) {
            ((EditText) activity.findViewById(R.id.input_email)).setText(email);
            ((EditText) activity.findViewById(R.id.input_password)).setText(System.getProperty("password", ""));
            activity.findViewById(R.id.btn_login).performClick();
            // Polls for up to 100 rounds of 50 ms, about five seconds, until the click starts an
            // activity. peek leaves the intent in place for the get that follows.
            for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                settle(50);
            }
            activity = follow(shadowOf(activity).getNextStartedActivity());
        }
        settle(2000);

        File dir = new File("target/screen").getAbsoluteFile();
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        // The decor view has a size only after setup has laid it out; a zero width or height makes
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The first draw starts the image loader's cross-fades; the second comes after they end.
        root.draw(new Canvas(shot));
        settle(500);
        root.draw(new Canvas(shot));
        try (FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"));
             PrintWriter text = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
            text.println(activity.getClass().getSimpleName());
            collectText(root, text);
        }
        System.out.println("Reached " + activity.getClass().getSimpleName() + "; screenshot and text in " + dir);
        api.stop();
    }

    /** Starts each activity the previous one started, as the system would, and returns the last. */
    private static Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        while (intent != null) {
            // setup runs create, start, post-create, resume and visible, so the activity is on
            // screen before the next started intent is checked.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            settle(200);
            // get consumes the recorded intent, so the loop ends once an activity starts nothing
            // during its settle time.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    private static void settle(long millis) throws InterruptedException {
        // Sleeps in real time as well as advancing the looper clock by 20 ms per step. This lets
        // other threads, such as HTTP calls to the local server, finish and post their results
        // back to the main thread.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void collectText(View view, PrintWriter out) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
