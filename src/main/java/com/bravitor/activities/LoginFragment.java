/*
 * submitForm checks both fields, shows a progress dialog and posts the credentials from a
 * background thread. That thread blocks on HttpAsyncTask and hands the raw reply to handler in a
 * message bundle. handler hides the progress and either stores the session and moves on or shows
 * the failure text. helper is created in onCreateView and must exist before the handler or the
 * click handlers use it.
 */
package com.bravitor.activities;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.bravitor.R;
import com.bravitor.httpNetwork.HttpAsyncTask;
import com.bravitor.utilities.AppUtils;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login form. It posts to /LoginUser on a worker thread; a successful reply is saved as the
 * session and opens HomePage.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener {

    private EditText emailInput, passwordInput;
    private TextView errorText;
    private View rootView;
    private AppUtils helper = null;

    /**
     * A Handler built with no looper binds to the looper of the thread that constructs this
     * fragment, so handleMessage runs there and can touch the views.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AppUtils.hideProgress();
            JSONObject reply = AppUtils.parseJson(msg.getData().getString("message"));
            try {
                // Only WasSuccessful equal to 1 counts; an unparsable reply, any other value or a
                // malformed User object all fall through to the error text.
                if (reply != null && reply.getInt("WasSuccessful") == 1) {
                    helper.saveUserSession(reply.getJSONObject("User"));
                    startActivity(new Intent(getActivity(), HomePage.class));
                    // Finishing the host activity keeps Back from returning to the login form.
                    getActivity().finish();
                    return;
                }
            } catch (JSONException e) {
                FirebaseCrash.report(e);
            }
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.lfail);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_fragment, container, false);
        emailInput = (EditText) rootView.findViewById(R.id.input_email);
        passwordInput = (EditText) rootView.findViewById(R.id.input_password);
        errorText = (TextView) rootView.findViewById(R.id.error);
        helper = new AppUtils(getActivity());

        rootView.findViewById(R.id.btn_login).setOnClickListener(this);
        rootView.findViewById(R.id.link_signup).setOnClickListener(this);
        passwordInput.setOnEditorActionListener(this);
        return rootView;
    }

    private void submitForm() {
        // Each empty field is flagged on its own, so both can show Required at once; the request
        // goes out only when both are filled.
        if (AppUtils.isEmpty(emailInput))
            emailInput.setError("Required");

        if (AppUtils.isEmpty(passwordInput))
            passwordInput.setError("Required");

        if (!AppUtils.isEmpty(emailInput) && !AppUtils.isEmpty(passwordInput)) {
            errorText.setVisibility(View.GONE);
            final JSONObject payload = new JSONObject();
            AppUtils.showProgress(getActivity(), "Logging in...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The email is trimmed; the password is sent exactly as typed.
                        payload.put("EmailID", emailInput.getText().toString().trim());
                        payload.put("Password", passwordInput.getText().toString());
                        // get() blocks this worker thread, not the UI thread, until the task
                        // finishes.
                        String result = new HttpAsyncTask().execute("/LoginUser", payload.toString()).get();
                        Message msg = handler.obtainMessage();
                        Bundle b = new Bundle();
                        b.putString("message", result);
                        msg.setData(b);
                        // The reply travels under the key message, which handleMessage reads.
                        handler.sendMessage(msg);
                    } catch (InterruptedException | JSONException | ExecutionException e) {
                        FirebaseCrash.report(e);
                    }
                }
            }).start();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's Go action submits directly, without the network check the login button
        // makes.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            submitForm();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                if (AppUtils.isNetworkAvailable(getActivity()))
                    submitForm();
                else
                    helper.showSnackbar(rootView, "No Internet Connection");
                break;
            case R.id.link_signup:
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // replace without addToBackStack, so Back from the signup form leaves the activity
                // instead of returning here.
                transaction.replace(R.id.contentFragment, new SignupFragment()).commit();
                break;
        }
    }
}
