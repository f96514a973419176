/*
 * Builds a page address from ApiClient.apiHost, the name extra and the session's user id, and
 * loads it with JavaScript enabled.
 */
package com.bravitor.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravitor.R;
import com.bravitor.httpNetwork.ApiClient;
import com.bravitor.utilities.AppUtils;

/**
 * Shows one page of the site, named by the "name" extra, for the logged-in user.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links stay inside this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        String userId = new AppUtils(this).getSessionValue(AppUtils.userIdKey);
        // For the name terms and user id 42 this loads apiHost/terms.aspx?UserID=42.
        webView.loadUrl(ApiClient.apiHost + "/" + getIntent().getStringExtra("name") + ".aspx?UserID=" + userId);
    }
}
