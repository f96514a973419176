/*
 * Shows the signed-in user's profile from the session map: the name in the collapsing toolbar and
 * the header, contact and social fields with "-/-" for blanks, a circular avatar, and a blurred
 * copy of the same image as the header background. onCreate sets up the toolbar, then bindViews
 * wires the click targets and creates the AppUtils instance, then populateAccountInfo reads the
 * session; populateAccountInfo needs both the toolbar and that instance, so the order matters.
 * onClick either starts another screen or, for storage, opens a managed dialog whose radio buttons
 * write the choice to the session, MyApp and the shared PlayerState. Logout clears the session and
 * resets player state before going to the login screen.
 */
package com.bravitor.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bravitor.R;
import com.bravitor.services.MusicPlayerService;
import com.bravitor.utilities.AppSetup;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.PlayerState;
import com.bravitor.utilities.StorageUtils;

import java.util.HashMap;

import jp.wasabeef.blurry.Blurry;
import java.util.List;

public class AccountInfo extends AppCompatActivity implements View.OnClickListener {

    private RadioButton internalRadio;
    private RadioButton externalRadio;
    /**
     * The process-wide PlayerState singleton; this screen writes player settings into it on logout
     * and when the storage location changes.
     */
    private PlayerState preferences = PlayerState.getInstance();
    private AppUtils accountManager;
    private TextView usernameView;
    private TextView emailView;
    private TextView stateView;
    private TextView twitterView;
    private TextView facebookView;
    private TextView instagramView;
    private TextView storageView;
    private ImageView profilePhotoView;
    private ImageView profileBlurView;
    private CollapsingToolbarLayout collapsingToolbar;
    private Button getProButton;

    /**
     * Must run after setContentView; it also creates accountManager, which populateAccountInfo,
     * onClick and the storage dialog all use.
     */
    private void bindViews() {
        usernameView = (TextView) findViewById(R.id.username);
        LinearLayout aboutUs =  (LinearLayout) findViewById(R.id.about);
        profilePhotoView =(ImageView) findViewById(R.id.user_profile_photo);
        profileBlurView =(ImageView) findViewById(R.id.profile_blur);
        emailView =(TextView) findViewById(R.id.emailId);
        stateView =(TextView) findViewById(R.id.state);
        instagramView =(TextView) findViewById(R.id.insta);
        facebookView =(TextView) findViewById(R.id.fb);
        twitterView =(TextView) findViewById(R.id.twitter);
        storageView =(TextView) findViewById(R.id.selectedStorage);
        LinearLayout logout = (LinearLayout) findViewById(R.id.logout);
        LinearLayout shareApp = (LinearLayout) findViewById(R.id.shareApp);
        LinearLayout storage = (LinearLayout) findViewById(R.id.storage);
        getProButton = (Button) findViewById(R.id.getPro);

        FloatingActionButton profileEdit =(FloatingActionButton) findViewById(R.id.profileEdit);

        accountManager = new AppUtils(this);

        profileEdit.setOnClickListener(this);
        logout.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        shareApp.setOnClickListener(this);
        storage.setOnClickListener(this);
        getProButton.setOnClickListener(this);

        AppSetup.setup();
    }

    private void populateAccountInfo() {
        HashMap<String,String > map = accountManager.getSessionMap();

        collapsingToolbar.setTitle(map.get(AppUtils.nameKey));
        usernameView.setText(map.get(AppUtils.nameKey));

        // Each field trims its value and checks the length, so an empty or whitespace-only entry
        // shows "-/-" instead of a blank line.
        emailView.setText(map.get(AppUtils.emailKey).trim().length()!=0?map.get(AppUtils.emailKey):"-/-");
        // State and country appear together only when the state is non-blank: state "Ohio" with
        // country "US" gives "Ohio, US", while a blank state hides the country as well.
        stateView.setText(map.get(AppUtils.stateKey).trim().length()!=0?map.get(AppUtils.stateKey)+", "+map.get(AppUtils.countryKey):"-/-");
        facebookView.setText(map.get(AppUtils.facebookKey).trim().length()!=0?map.get(AppUtils.facebookKey):"-/-");
        instagramView.setText(map.get(AppUtils.instagramKey).trim().length()!=0?map.get(AppUtils.instagramKey):"-/-");
        twitterView.setText(map.get(AppUtils.twitterKey).trim().length()!=0?map.get(AppUtils.twitterKey):"-/-");

        String imageUrl = map.get(AppUtils.profileKey);
        // The avatar shows the error drawable as a placeholder and on failure, is cropped to a
        // circle, is decoded at 160x160, and shows a 10% size thumbnail first.
        DrawableTypeRequest<String> img = Glide.with(this).load(imageUrl);
        img.error(R.drawable.err_profile);
        img.placeholder(R.drawable.err_profile);
        img.bitmapTransform(new HomePage.CircleTransform(AccountInfo.this));
        img.override(160, 160);
        img.thumbnail(0.10f);
        img.diskCacheStrategy(DiskCacheStrategy.ALL);
        img.skipMemoryCache(true);
        img.into(profilePhotoView);

        //blurred image in toolbar
        BitmapTypeRequest<String> fc= Glide.with(this).load(imageUrl).asBitmap();
        fc.diskCacheStrategy(DiskCacheStrategy.ALL);
        fc.skipMemoryCache(true);
        // SimpleTarget(200, 200) asks Glide for a 200x200 bitmap and hands it to onResourceReady.
        fc.into(new SimpleTarget<Bitmap>(200, 200) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                // Blurry blurs off the main thread (async) and fades (animate) the result into the
                // header image view.
                Blurry.Composer blurredBitmap = Blurry.with(getApplicationContext());
                blurredBitmap.async();
                blurredBitmap.animate();
                blurredBitmap.from(bitmap).into(profileBlurView);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable drawable) {
                super.onLoadFailed(e, drawable);
                Blurry.Composer blurredBitmap = Blurry.with(getApplicationContext());
                blurredBitmap.async();
                blurredBitmap.animate();
                blurredBitmap.from(BitmapFactory.decodeResource(getResources(), R.drawable.err_note)).into(profileBlurView);
            }
        });

        // Any stored storage value other than "external" is shown as internal.
        storageView.setText(accountManager.getSessionValue("storage").equals("external")?"External Storage":"Internal");
        updateProButton();
    }

    /**
     * Only the "free" mode changes the button text; in "premium" mode it keeps the text from the
     * layout. onResume calls this again, so the label is refreshed whenever the screen returns to
     * the foreground.
     */
    private void updateProButton() {
        if (accountManager.getSessionValue(AppUtils.modeKey).equals("free")) {
            getProButton.setText("Upgrade to Slappin Pro");
        } else if(accountManager.getSessionValue(AppUtils.modeKey).equals("premium")) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateProButton();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case that launches something sets intent, and the one startActivity after the
        // switch starts it; the cases that launch nothing return early instead.
        switch(v.getId()) {

            case R.id.logout:
                // Logout clears the stored session, re-enables the player state and resets its
                // category to "Home" before leaving.
                accountManager.clearSession();
                preferences.setEnabled(true);
                preferences.setCategory("Home");

                // The player image is cleared and a "CLOSE" broadcast sent only when the music
                // service is running.
                if(accountManager.isServiceRunning(MusicPlayerService.class)) {
                    preferences.setImageUrl((String)null);
                    sendBroadcast(new Intent("CLOSE"));
                }

                // finish only marks the activity to close, so the login intent built next is still
                // started at the end of onClick.
                finish();
                intent = new Intent(this, LoginPage.class);
                break;

            case R.id.profileEdit:
                intent = new Intent(this, WebViewActivity.class).putExtra("name","account");
                break;

            case R.id.about:
                intent = new Intent(this, AboutUs.class);
                break;

            case R.id.shareApp:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Bravitor Music App");
                String shareBody = "Download this App and enjoy your Music \n\n Link : " + Uri.parse("https://play.google.com/store/apps/details?id=com.bravitor");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // Wrapping in a chooser lets the user pick the target app for the plain-text
                // share.
                intent = Intent.createChooser(intent, "Share via");
                break;

            case R.id.storage:
                // showDialog uses the managed dialog API: onCreateDialog builds the dialog for
                // this id once, and onPrepareDialog refreshes it before each showing.
                showDialog(0);
                return;

            case R.id.getPro:
                intent = new Intent(AccountInfo.this, SubscriptionActivity.class);
                break;

            default :
                return;
        }
        startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.AcctToolbar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        // bindViews must come before populateAccountInfo, since it creates the accountManager that
        // the second call reads from.
        bindViews();
        populateAccountInfo();
    }

    @SuppressWarnings("deprecation")
    @Override
    public Dialog onCreateDialog(int id) {
        // The radio button fields are assigned here, which is what lets onPrepareDialog, run
        // before each showing, update them.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.storage_location);
        dialog.setTitle("Choose Storage Location");
        dialog.setCancelable(true);
        internalRadio = (RadioButton) dialog.findViewById(R.id.internal);
        externalRadio = (RadioButton) dialog.findViewById(R.id.external);

        // Each choice is stored in three places: the session "storage" value, MyApp.setStorageType
        // (which recomputes the storage root) and PlayerState, whose similar albums are cleared;
        // then the dialog closes.
        internalRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                internalRadio.setSelected(true);
                storageView.setText("Internal");
                accountManager.putSessionValue("storage", "internal");
                MyApp.setStorageType("internal");
                preferences.setSimilarAlbums((List) null);
                dialog.dismiss();
            }
        });

        externalRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                externalRadio.setSelected(true);
                storageView.setText("External");
                accountManager.putSessionValue("storage", "external");
                MyApp.setStorageType("external");
                preferences.setSimilarAlbums((List) null);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Free space is read again each time the dialog opens, so the labels follow the current
        // state of each volume.
        internalRadio.setText("Internal \n" + StorageUtils.getInternalAvailableSpace() + " free");
        externalRadio.setText("External Storage \n " + StorageUtils.getExternalAvailableSpace() + " free");

        // The checked button follows the session value; anything but "external" checks internal.
        if (accountManager.getSessionValue("storage").equals("external"))
            externalRadio.setChecked(true);
        else
            internalRadio.setChecked(true);

        // The external choice is hidden whenever StorageUtils reports no external storage and
        // shown again once it does.
        if (!StorageUtils.hasExternalStorage(getApplicationContext())) {
            externalRadio.setVisibility(View.GONE);
        } else {
            externalRadio.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the AppUtils reference when the activity is destroyed.
        accountManager = null;
    }

}
