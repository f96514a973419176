/*
 * Prepares the device and network for every test that extends it. Before each test it makes sure
 * one ApiServer is running, and points ApiClient and the JVM's HTTP proxy settings at it. It also
 * empties FileProvider's static root cache, sets a fixed ANDROID_ID and grants the storage and
 * phone-state permissions. Subclasses then call login to save a session, start to bring an
 * activity up, and waitFor to pump the main looper while work on other threads finishes.
 */
package com.bravitor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.bravitor.httpNetwork.ApiClient;
import com.bravitor.utilities.AppUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.api.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the device's part for every test (an ANDROID_ID, granted permissions), and points the app
 * and the device's HTTP proxy at one API stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTestBase {
    /**
     * Static, so the server started by the first test is shared by every later test in the same
     * JVM. Tests that count what it has received must compare against a count taken at their own
     * start.
     */
    protected static ApiServer api;
    protected Application app;

    @Before
    public void setUpDevice() throws Exception {
        if (api == null) {
            api = ApiServer.start(0);
        }
        // Set again before every test so ApiClient always targets the running server's URL,
        // whatever an earlier test left in this static field.
        ApiClient.apiHost = api.url();
        // The device's HTTP proxy is the stand-in, so the media hosts the app names reach it too;
        // loopback stays direct.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.port()));
        // FileProvider keeps its roots across tests, while each test has folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        app = RuntimeEnvironment.getApplication();
        // Granting these up front lets the app's permission checks pass without a prompt that no
        // test could answer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Saves the demo user's session as a login would. */
    protected AppUtils login() throws Exception {
        AppUtils utils = new AppUtils(app);
        // The JSON includes Country; AppUtilsRulesTest shows that saveUserSession rejects a user
        // object without it.
        utils.saveUserSession(new JSONObject("{UserID:1,FirstName:'Demo',EmailID:'demo@example.com',"
                + "VisitorPhoto:null,NoOfDownloads:'0',FacebookUrl:null,InstagramUrl:null,TwitterUrl:null,"
                + "GoogleUrl:null,State:'CA',Country:'US'}"));
        return utils;
    }

    /** Runs the main looper until the condition holds, while background threads answer. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 250 rounds with a 20 ms sleep give about five seconds of waiting, plus the looper work
        // itself, before the final check.
        for (int i = 0; i < 250; i++) {
            // Background callbacks are posted to the main looper, so they only run, and the
            // condition can only change, when the looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // One last check after the loop ends, so a condition met during the final sleep still
        // passes; otherwise the test fails with this message.
        assertTrue("condition not met in time", condition.call());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start, resume and becoming visible, so its
        // views exist when the caller looks them up.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
