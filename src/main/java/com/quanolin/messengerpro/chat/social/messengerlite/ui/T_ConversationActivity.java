/*
 * Uses one WebView, created in code, as the whole content view, and CustomWebViewClient configures
 * it. The start page depends on the intent's action: any other action, including none, opens the
 * messages page.
 */
package com.quanolin.messengerpro.chat.social.messengerlite.ui;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import util.CustomWebViewClient;

/**
 * The messages page, or the search page when the intent's action is "action_search".
 */
public class T_ConversationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new CustomWebViewClient(webView, this));
        if ("action_search".equals(getIntent().getAction())) {
            webView.loadUrl("https://m.facebook.com/search/");
        } else {
            webView.loadUrl("https://m.facebook.com/messages/");
        }
    }
}
