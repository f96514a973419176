/*
 * Runs a sign-up form of name, email, password and confirmation. Each field is checked locally,
 * then a JSON payload is sent to "/SignUpUser" on a worker thread. The result comes back through a
 * Handler that updates the views: success shows a toast and swaps in LoginFragment, while any
 * other outcome shows an error text. The fragment keeps one pending FragmentTransaction, which
 * showLogin commits and then replaces.
 */
package com.bravitor.activities;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.bravitor.R;
import com.bravitor.httpNetwork.HttpAsyncTask;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.MessageUtils;
import com.bravitor.utilities.PlayerState;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupFragment extends Fragment implements View.OnClickListener,TextView.OnEditorActionListener {

    private EditText nameInput,emailInput,passwordInput,confirmInput;
    private Button signupButton;
    private TextView loginLink,errorText;
    private View rootView;
    /**
     * Shared singleton; showLogin sets it visible after swapping to the login page.
     */
    private PlayerState appState = PlayerState.getInstance();
    /**
     * Created in onCreateView, once an activity exists; it is used for the offline snackbar.
     */
    private AppUtils helper = null;
    private FragmentTransaction transaction = null;

    /**
     * This Handler binds to the looper of the thread that constructs the fragment. The worker
     * thread posts results here, so all view and toast updates run on that thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String registerJson = msg.getData().getString("message");
            JSONObject regJsonObj;
            // The progress dialog is hidden first, so it closes for every outcome, including a
            // missing response.
            AppUtils.hideProgress();

            if (registerJson != null){
                // parseJson may give null; that case falls through to the generic failure text
                // below.
                regJsonObj = AppUtils.parseJson(registerJson);
            } else {
                MessageUtils.showShortToast(getActivity(), "No Response From Server");
                return;
            }

            try {
                if (regJsonObj != null) {
                    // Success requires the integer field "WasSuccessful" to equal 1; if the field
                    // is missing, a JSONException is thrown and the same failure text is shown.
                    if ( regJsonObj.getInt("WasSuccessful") ==( 1 ) ){
                        //Registration was successful
                        MessageUtils.showLongToast(getActivity(),"Registration Successfull");
                        showLogin();
                    } else {
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(R.string.sfail);
                    }
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.sfail);
                }
            } catch (JSONException e) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.sfail);
            }

        }
    };

    /**
     * This commits the transaction begun in onCreateView or by the previous call, then begins the
     * next one, since a FragmentTransaction can be committed only once.
     */
    private void showLogin() {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.contentFragment,new LoginFragment()).commit();
        transaction = getFragmentManager().beginTransaction();
        appState.setVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.signup_page, container, false);

        nameInput = (EditText) rootView.findViewById(R.id.input_name);
        emailInput = (EditText) rootView.findViewById(R.id.input_email);
        passwordInput = (EditText) rootView.findViewById(R.id.input_password);
        confirmInput = (EditText) rootView.findViewById(R.id.confirmPassword);
        signupButton = (Button) rootView.findViewById(R.id.btn_signup);
        loginLink = (TextView) rootView.findViewById(R.id.link_login);
        errorText = (TextView) rootView.findViewById(R.id.error);
        // The transaction is begun here but only committed by showLogin, which begins the next.
        transaction = getFragmentManager().beginTransaction();
        helper = new AppUtils(getActivity());

        signupButton.setOnClickListener(this);
        loginLink.setOnClickListener(this);
        // Only the confirmation field listens for editor actions, so GO from the keyboard submits
        // only while that last field has focus.
        confirmInput.setOnEditorActionListener(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void submitForm() {
        // Every empty field is flagged independently, so all missing fields show "Required" at
        // once; the request is built only when all four are filled.
        if (AppUtils.isEmpty( emailInput ) )
            emailInput.setError( "Required" );

        if (AppUtils.isEmpty( passwordInput ) )
            passwordInput.setError( "Required" );

        if (AppUtils.isEmpty( confirmInput ) )
            confirmInput.setError( "Required" );

        if ( AppUtils.isEmpty( nameInput ) )
            nameInput.setError( "Required" );

        if ( !AppUtils.isEmpty( emailInput ) &&
                !AppUtils.isEmpty( passwordInput ) &&
                !AppUtils.isEmpty( confirmInput ) &&
                !AppUtils.isEmpty( nameInput )) {
            // An exact string comparison; a mismatch shows R.string.pass and sends nothing.
            if ( confirmInput.getText().toString().equals(passwordInput.getText().toString())) {
                errorText.setVisibility( View.GONE );

                final JSONObject payload = new JSONObject();
                // The progress dialog opens here, on the UI thread, and closes only in the
                // handler.
                AppUtils.showProgress(getActivity(),"Registering...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The payload is filled on the worker thread by reading the EditText
                            // contents from there.
                            payload.put("EmailID", emailInput.getText().toString());
                            // The confirmation text is sent as the password; the check above makes
                            // it equal to the password field.
                            payload.put("Password", confirmInput.getText().toString());
                            payload.put("FirstName", nameInput.getText().toString());
                            // get() waits on this worker thread until the request result arrives,
                            // which keeps that wait off the UI thread.
                            String result = new HttpAsyncTask().execute("/SignUpUser", payload.toString()).get();
                            handleResponse(result);
                        } catch (InterruptedException | JSONException | ExecutionException e) {
                            // Failures are reported and handled as no response.
                            FirebaseCrash.report(e);
                            handleResponse(null);
                        }
                    }

                    void handleResponse(String response ) {
                        // A null or empty response sends a message without "message", which the
                        // handler shows as no response.
                        if(response != null && !response.equals("")){

                            // obtainMessage takes a pooled Message already targeted at this
                            // handler; the response travels in its data bundle under "message".
                            Message msg = handler.obtainMessage();
                            Bundle b = new Bundle();
                            b.putString("message", response);
                            msg.setData(b);
                            handler.sendMessage(msg);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    }
                }).start();

            } else {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.pass);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_GO is consumed; any other action returns false, so the default editor
        // behaviour still runs.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            onClick(signupButton);
            handled = true;
        }
        return handled;
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_signup:
                // The keyboard GO action comes this way too, so both check connectivity.
                if(AppUtils.isNetworkAvailable(getActivity()))
                    submitForm();
                else
                    helper.showSnackbar(rootView, "No Internet Connection");
                break;
            case R.id.link_login:
                // The login link reuses showLogin, so it commits the same pending transaction as a
                // successful sign-up.
                showLogin();
                break;
        }

    }
}
