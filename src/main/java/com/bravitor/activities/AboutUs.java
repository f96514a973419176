/*
 * Shows an about screen with a circular logo, a version line and three link-styled labels whose
 * clicks the activity handles itself. The privacy and licenses labels each inflate a WebView from
 * one shared layout, load a bundled HTML asset into it and show it in an alert dialog. The
 * feedback label sends a mailto intent through a chooser. The action bar's up arrow is routed to
 * normal back navigation.
 */
package com.bravitor.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bravitor.R;
import com.bravitor.utilities.MessageUtils;

public class AboutUs extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);

        // getSupportActionBar assumes the activity theme supplies an action bar; the up arrow
        // enabled here is consumed in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView privacy=(TextView)findViewById(R.id.privacy);
        TextView version=(TextView)findViewById(R.id.version);
        TextView feedback=(TextView)findViewById(R.id.feedback);
        TextView copyrights=(TextView)findViewById(R.id.copyrights);
        ImageView logoImg =(ImageView) findViewById(R.id.abtLogo);

        privacy.setOnClickListener(this);
        feedback.setOnClickListener(this);
        copyrights.setOnClickListener(this);

        // The anchors point to '#' only so the text is styled as links; taps reach onClick through
        // the listeners set above, not through link navigation.
        privacy.setText(MessageUtils.fromHtml("<a href='#'>Privacy Policy</a> ", 0));
        feedback.setText(MessageUtils.fromHtml("<a href='#'>Send Feedback</a> ", 0));
        copyrights.setText(MessageUtils.fromHtml("<a href='#'>Open Source Licenses</a> ", 0));

        // The version resource is a format pattern, and its placeholder is filled with the literal
        // "2".
        version.setText(String.format(getString(R.string.version),"2"));

        // Glide loads the logo drawable and crops it to a circle with HomePage.CircleTransform;
        // the calls below configure this same request, and into, called last, starts the load.
        DrawableTypeRequest<Integer> img = Glide.with(this).load(R.drawable.logo);
        img.bitmapTransform(new HomePage.CircleTransform(getApplicationContext()));
        img.crossFade();
        img.diskCacheStrategy(DiskCacheStrategy.ALL);
        img.skipMemoryCache(true);
        img.into(logoImg);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home (up) item is consumed here; any other id falls through to the superclass.
        switch (id) {
            case android.R.id.home : {
                onBackPressed();

                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {
        // Dispatches on view id; the three ids are the ones given this listener in onCreate.
        switch(v.getId()){
            case R.id.privacy:
                showPrivacyDialog();
                break;
            case R.id.feedback:
                sendFeedbackEmail();
                break;
            case R.id.copyrights:
                showLicensesDialog();
                break;
        }
    }

    private void showLicensesDialog(){
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent because the view becomes the dialog's content; the privacy
        // dialog uses the same layout and differs only in asset and title.
        WebView view  = (WebView) inflater.inflate(R.layout.license_dialog,null);
        view.loadUrl("file:///android_asset/open_source_licenses.html");
        AlertDialog.Builder builder = new AlertDialog.Builder(AboutUs.this,R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(getString(R.string.action_licenses));
        builder.setView(view);
        // A null listener makes OK simply dismiss the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    private void showPrivacyDialog(){
        LayoutInflater inflater = LayoutInflater.from(this);
        WebView view  = (WebView) inflater.inflate(R.layout.license_dialog,null);
        view.loadUrl("file:///android_asset/privacy.html");
        AlertDialog.Builder builder = new AlertDialog.Builder(AboutUs.this,R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(getString(R.string.privacy));
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    private void sendFeedbackEmail() {
        final String email = "feedback@mail.example";
        final String subject = "Feedback";

        // ACTION_SENDTO with a mailto: data URI is answered by apps that handle that scheme; the
        // subject travels separately as EXTRA_SUBJECT.
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("message/rfc822");
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.setData(Uri.parse("mailto:" +email));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        // startActivity throws ActivityNotFoundException when nothing can handle the intent, and
        // that case becomes a short toast instead of a crash.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send Email"));
        } catch (android.content.ActivityNotFoundException ex) {
            MessageUtils.showShortToast(getApplicationContext(), "There are no email clients installed");
        }
    }
}
