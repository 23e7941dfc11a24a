package app.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.quanolin.messengerpro.chat.social.messengerlite.T_QuickUploadData;

import util.CustomWebViewClient;

/**
 * A tab page that shows one page of the mobile site in a WebView.
 */
public abstract class BaseWebFragment2 extends Fragment {
    protected WebView webView;

    protected abstract String getUrl();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.setWebViewClient(new CustomWebViewClient(webView, getActivity()));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Photos are uploaded from the upload screen, whose own chooser answers its page.
                startActivity(new Intent(getActivity(), T_QuickUploadData.class));
                return false;
            }
        });
        webView.loadUrl(getUrl());
        return webView;
    }

    /**
     * Goes back in the page's web history when it can, and then answers true.
     */
    public boolean goBackInWebHistory() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
