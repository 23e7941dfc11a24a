package util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up the WebView of a page of the given activity, and keeps the pages it opens in that
 * WebView rather than in a browser.
 */
public class CustomWebViewClient extends WebViewClient {
    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebViewClient(WebView webView, Activity activity) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
