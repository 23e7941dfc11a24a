/*
 * Loads the privacy policy address held by the AdManager singleton into the layout's WebView.
 * CustomWebViewClient first turns on JavaScript and DOM storage, and links the page opens stay
 * inside that view.
 */
package com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;
import com.quanolin.messengerpro.chat.social.messengerlite.R;

import util.CustomWebViewClient;

/**
 * Privacy policy page, from the URL that the ad server gives.
 */
public class S_WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_web);
        WebView webView = findViewById(R.id.web_privacy);
        webView.setWebViewClient(new CustomWebViewClient(webView, this));
        webView.loadUrl(AdManager.getInstance(this).privacyPolicy);
    }
}
