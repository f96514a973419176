/*
 * Sets up SDKs at process start and holds static storage settings for the whole app. onCreate
 * initialises the Facebook SDK and Mobile Ads, then primes the InterstitialAdManager singleton by
 * counting once and loading the first ad. runAfterAd and showInterstitialAd both follow that
 * manager's counter: when it says an ad is due and one is loaded, the ad is shown and the counter
 * reset; otherwise the counter advances. setStorageType stores the choice and derives storageRoot,
 * which getMusicDirectory combines with the type to build the music folder path.
 */
package com.bravitor.activities;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Environment;
import android.provider.Settings;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.bravitor.R;
import com.bravitor.utilities.InterstitialAdManager;
import com.bravitor.utilities.StorageUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MyApp extends Application {
    /**
     * Static and shared process-wide; setStorageType assigns both storageRoot and storageType
     * together.
     */
    public static String storageRoot;
    public static String storageType;
    private static String androidId = null;

    public interface AdCallback {
        void onFinished();
    }

    /**
     * Only category "free" can show an ad; any other category runs the callback at once. When an
     * ad is shown, the callback is deferred to onAdClosed and the return skips the direct call
     * below; when one is due but not loaded, a new load starts and the callback runs right away.
     */
    public static void runAfterAd(String category, final AdCallback callback) {

        if (category.equals("free")) {
            final InterstitialAdManager adManager = InterstitialAdManager.getInstance();

            if (adManager.shouldShowAd()) {
                final InterstitialAd ad = adManager.getLoadedAd();
                if (ad != null) {
                    ad.show();
                    adManager.resetCounter();
                    ad.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            adManager.loadNextAd();
                            callback.onFinished();
                        }
                    });
                    return;
                } else {
                    adManager.loadNextAd();
                }
            }
            else{
                adManager.incrementCounter();
            }

        }

        callback.onFinished();
    }

    /**
     * Same counter logic as runAfterAd, but with no callback, so nothing waits for the ad to
     * close.
     */
    public static void showInterstitialAd() {
        final InterstitialAdManager adManager = InterstitialAdManager.getInstance();

        if (adManager.shouldShowAd()) {
            final InterstitialAd ad = adManager.getLoadedAd();
            if (ad != null) {
                ad.show();
                adManager.resetCounter();
                ad.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        adManager.loadNextAd();
                    }
                });
            } else {
                adManager.loadNextAd();
            }

        }else{
            adManager.incrementCounter();
        }
    }

    public static String getStorageRoot(){
        return storageRoot;
    }
    /**
     * With storageRoot "/storage/emulated/0" and type "internal" this gives
     * "/storage/emulated/0/Slappinmixtapes"; any other type gives the app's own
     * Android/data/<package>/files/Music folder under the root.
     */
    public static String getMusicDirectory(){
        if(storageType.equals("internal")){
            return storageRoot+ File.separator + "Slappinmixtapes";
        }
        else{
            return storageRoot+ File.separator + "Android/data/"+"com.bravitor" + "/files" + "/Music";
        }
    }

    public static void setStorageType(String type){
        storageType = type;
        // A null type or any value but "external" takes the else branch, which uses the primary
        // external storage directory and creates the Slappinmixtapes folder if it is missing.
        if (storageType!=null&&storageType.equals("external"))
        {
            if(!StorageUtils.getExternalStorages().isEmpty()){
                // Takes the first entry in the collection's iteration order; with no entries the
                // root becomes null.
                storageRoot = StorageUtils.getExternalStorages().iterator().next();
            }
            else{
                storageRoot = null;
            }
        }
        else {
            storageRoot = Environment.getExternalStorageDirectory().getPath();
            File customDir =  new File(storageRoot+ File.separator + "Slappinmixtapes");
            if (!customDir.exists()) {
                customDir.mkdirs();
            }
        }
    }

    public static String getStorageType(){
        return storageType;
    }

    private String md5Hex(String message) {
        try {
            MessageDigest md;

            md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(message.getBytes());
            StringBuilder hex = new StringBuilder();

            // Each byte is masked to 0..255 and OR'd with 0x100 so toHexString always yields three
            // digits, and substring(1, 3) keeps the last two: byte 0x0A gives 0x10A, "10a", then
            // "0a". The result is 32 lowercase hex characters, or null if MD5 is unavailable.
            for (byte aHash : hash) {
                int i = (aHash & 0xFF) | 0x100;
                hex.append(Integer.toHexString(i).substring(1, 3));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());


        // The device's ANDROID_ID is hashed and uppercased before being kept in the static field.
        androidId = md5Hex(Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID)).toUpperCase();

        MobileAds.initialize(this, getString(R.string.ADMOB_APP_ID));
        InterstitialAdManager adManager = InterstitialAdManager.getInstance();
        adManager.initAd(this);
        // The counter is advanced once before the first ad load begins.
        adManager.incrementCounter();
        adManager.loadNextAd();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
