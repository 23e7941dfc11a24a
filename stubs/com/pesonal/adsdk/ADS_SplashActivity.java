// Stand-in for the ad SDK's splash base (com.pesonal.adsdk). There is no status server, so the
// check answers onContinue at once, unless a test has set a status with setStatus first.
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

public class ADS_SplashActivity extends AppCompatActivity {
    public static final String RELOAD = "reload";
    public static final String UPDATE = "update";
    public static final String REDIRECT = "redirect";

    // The status the server would send; taken by the next checkAppStatus call.
    private static String status;
    private static String statusUrl;
    private static int latestVersionCode;

    public boolean needInternet = false;
    private String redirectUrl;

    public static void setStatus(String status, String url, int latestVersionCode) {
        ADS_SplashActivity.status = status;
        ADS_SplashActivity.statusUrl = url;
        ADS_SplashActivity.latestVersionCode = latestVersionCode;
    }

    public void checkAppStatus(Activity activity, int versionCode, SplashCallback callback) {
        String answer = status;
        status = null;
        if (RELOAD.equals(answer)) {
            callback.onReload();
        } else if (UPDATE.equals(answer) && latestVersionCode > versionCode) {
            callback.onUpdate(statusUrl);
        } else if (REDIRECT.equals(answer)) {
            redirectUrl = statusUrl;
            callback.onRedirect(statusUrl);
        } else {
            callback.onContinue();
        }
    }

    public void openNewApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)));
    }
}
