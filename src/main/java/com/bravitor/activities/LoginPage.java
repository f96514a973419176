/*
 * Sets the login layout and adds a LoginFragment to its content container only on first creation;
 * afterwards the fragments replace each other there without this activity taking part.
 */
package com.bravitor.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bravitor.R;

/**
 * Hosts the login and signup forms, which swap each other in R.id.contentFragment.
 */
public class LoginPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page);
        // On a re-creation the fragment manager restores the form that was showing.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.contentFragment, new LoginFragment()).commit();
        }
    }
}
