/*
 * Collects a five-field contact form, validates it and posts it as JSON to a server endpoint
 * without blocking the UI. submitForm flags each blank field and, only when all five are filled,
 * shows progress, builds the JSON body and starts a worker thread that runs HttpAsyncTask and
 * waits for its result. The worker passes the reply to responseHandler, created with the activity
 * on the main thread, which hides progress and either closes the screen or shows a failure toast.
 * The email field is also checked live as the user types.
 */
package com.bravitor.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.crash.FirebaseCrash;
import com.bravitor.R;
import com.bravitor.httpNetwork.HttpAsyncTask;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.MessageUtils;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsPage extends AppCompatActivity implements View.OnClickListener, TextWatcher {
    private EditText nameField;
    private EditText emailField;
    private EditText twitterField;
    private EditText mixtapeField;
    private EditText commentField;

    /**
     * Built without a Looper argument, so it binds to the main thread that creates the activity;
     * that lets handleMessage hide progress, finish and toast even though messages come from the
     * worker thread.
     */
    private final Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String response = data.getString("message");
                // Only an integer WasSuccessful of 1 counts as success. Any other value, a
                // missing key or a reply that is not JSON shows the failure toast.
                JSONObject obj = AppUtils.parseJson(response);
                // Progress is hidden before the result is checked, so every reply, success or
                // failure, dismisses it.
                AppUtils.hideProgress();
                if (obj != null && obj.has("WasSuccessful")) {
                    try {
                        if(obj.getInt("WasSuccessful") == 1) {
                           // The toast uses the application context, so it still appears after the
                           // activity has finished.
                           finish();
                            MessageUtils.showShortToast(getApplicationContext(), "Submited Successfully");
                        }
                        else {
                            MessageUtils.showShortToast(getApplicationContext(),"Unable to Submit ContactUs");
                        }
                    } catch (JSONException e) {
                        FirebaseCrash.report(e);
                    }
                }
                else {
                   MessageUtils.showShortToast(getApplicationContext(),"Unable to Submit ContactUs");
                }
        }
    };

    private void bindViews() {
        nameField = (EditText) findViewById(R.id.name);
        emailField = (EditText) findViewById(R.id.email);
        twitterField = (EditText) findViewById(R.id.twitter);
        mixtapeField = (EditText) findViewById(R.id.mixtape);
        commentField =(EditText) findViewById(R.id.comment);
        Button submitButton = (Button) findViewById(R.id.submit);

        submitButton.setOnClickListener(this);
        // Only the email field gets a watcher, and it revalidates after every edit.
        emailField.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        emailField.setError(emailField.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")&& s.length()>0 ? null : "Email is not valid");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private void submitForm() {
        // Every empty field gets its own "Required" error before anything is sent, so all problems
        // show at once rather than only the first.
        if (AppUtils.isEmpty(nameField))
            nameField.setError("Required");
        if (AppUtils.isEmpty(emailField))
            emailField.setError("Required");
        if (AppUtils.isEmpty(twitterField))
            twitterField.setError("Required");
        if (AppUtils.isEmpty(mixtapeField))
            mixtapeField.setError("Required");
        if (AppUtils.isEmpty(commentField))
            commentField.setError("Required");

        if ( !AppUtils.isEmpty(nameField) &&
                !AppUtils.isEmpty(emailField) &&
                !AppUtils.isEmpty(twitterField)&&
                !AppUtils.isEmpty(mixtapeField) &&
                !AppUtils.isEmpty(commentField)) {

            AppUtils.showProgress(this, "Submitting ContactUs Form...");

            try {
                final JSONObject params = new JSONObject();
                params.put("Name", nameField.getText().toString().trim());
                params.put("Email", emailField.getText().toString().trim());
                params.put("Twitter", twitterField.getText().toString().trim());
                params.put("Mixtapelink", mixtapeField.getText().toString().trim());
                params.put("Comments", commentField.getText().toString().trim());

                    // get() blocks until the task returns, so the wait happens on this separate
                    // thread instead of the UI thread.
                    Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpAsyncTask httpAsyncTask = new HttpAsyncTask();
                            String uri = "/SubmitMixtapes";
                            String json = params.toString();
                            String response = httpAsyncTask.execute(uri, json).get();
                            sendResponse(response);

                        } catch (InterruptedException | ExecutionException ex) {
                            // On interruption or task failure the error is reported and an empty
                            // reply is still posted.
                            FirebaseCrash.report(ex);
                            sendResponse("");
                        }
                    }
                    // An empty response is posted too; the handler hides progress and shows the
                    // failure toast for it.
                    private void sendResponse(String response) {
                        Message msg = responseHandler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putString("message", response);
                        msg.setData(bundle);
                        responseHandler.sendMessage(msg);
                    }
                });
                thread.start();
            } catch (JSONException e) {
                // A failure while building the JSON body is reported, and no request is sent.
                FirebaseCrash.report(e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case 4:
            case R.id.submit:
                // The form is validated and sent only when AppUtils reports a network connection;
                // otherwise a toast is shown.
                if (AppUtils.isNetworkAvailable(getApplicationContext()))
                    submitForm();
                else
                    MessageUtils.showShortToast(getApplicationContext(), "No Internet Connection");
                break;
            }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home : {
                onBackPressed();

                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contactus_dialog);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindViews();
    }
}
