/*
 * Runs the launch screen. It sets up a full-screen layout, starts app-open ad support and calls
 * checkAppStatus with this app's version code. The callback then reloads the screen, shows an
 * update dialog, shows a redirect dialog, or continues. On continue it stores the package-named
 * preferences in AdManager, may create an app-open ad manager, loads a banner and, after a 4000 ms
 * delay, shows a splash ad and opens S_FirstSplashActivity. Back press is ignored, so the user
 * cannot leave this screen that way.
 */
package com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.quanolin.messengerpro.chat.social.messengerlite.R;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.AppOpenManager;
import com.pesonal.adsdk.SplashCallback;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class S_SplashScreen extends ADS_SplashActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        // Window features must be requested before the content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_splash_screen);

        AppOpenManager.init(this);
        printKeyHash();
        checkAppStatus(this, getVersionCode(), new SplashCallback() {

            @Override
            public void onReload() {
                // Reload starts a fresh instance of this same screen and finishes the current one,
                // so only one copy stays in the back stack.
                Intent intent = new Intent(S_SplashScreen.this, S_SplashScreen.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onUpdate(String url) {
                showUpdateDialog(url);
            }

            @Override
            public void onRedirect(String url) {
                showInstallDialog(url);
            }

            @Override
            public void onContinue() {
                // Stores the package-named preferences file in AdManager's static field before
                // those preferences are read below.
                AdManager.sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                // The app-open manager is created only when the status flag is true, the ID is
                // non-empty and a network is connected; a missing ID key defaults to empty and
                // also skips it.
                if (AdManager.sharedPreferences.getBoolean("app_AppOpenAdStatus", false) &&
                        !AdManager.sharedPreferences.getString("AppOpenID", "").isEmpty() && isNetworkAvailable()) {
                    new AppOpenManager();
                }

                AdManager.getInstance(S_SplashScreen.this).loadBannerAd(S_SplashScreen.this,
                        new AdManager.InterstitialListener() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure() {
                            }
                        });

                // Waits 4000 ms before moving on. If internet is required and the device is
                // offline, a toast shows and the check runs again after the same delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String msg = "Please enable internet connection to further proceed!";
                        if (needInternet && !utils.NetworkUtils.isOnline(S_SplashScreen.this)) {
                            Toast.makeText(S_SplashScreen.this, msg, Toast.LENGTH_SHORT).show();
                            // Rescheduling stops once the activity is destroyed, so the retry loop
                            // ends when the screen goes away.
                            if (!isDestroyed()) {
                                new Handler().postDelayed(this, 4000);
                            }
                        } else {
                            openNextScreen();
                        }
                    }
                }, 4000);
            }

            @Override
            public void onGetExtraData(JSONObject jsonObject) {
            }

        });

    }

    @Override
    public void onBackPressed() {
        // Disabled
    }

    /**
     * Shows the splash ad, then opens the first splash screen and finishes this one so back cannot
     * return here.
     */
    private void openNextScreen() {
        AdManager.getInstance(this).showSplashAd(this, new AdManager.AdCompleteListener() {

            @Override
            public void onComplete() {
                Intent intent = new Intent(S_SplashScreen.this, S_FirstSplashActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * Returns false when there is no active network (a null NetworkInfo) or the active one is not
     * connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Computes a Base64 SHA digest for each signing certificate into a local; every exception is
     * caught, so startup continues whatever happens.
     */
    private void printKeyHash() {
        try {

            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.toString();
        } catch (NoSuchAlgorithmException e) {
            e.toString();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Returns this package's versionCode, or 0 if the package info cannot be found.
     */
    public int getVersionCode() {
        PackageInfo packageInfo;
        PackageManager manager = this.getPackageManager();
        try {
            packageInfo = manager.getPackageInfo(this.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shows a non-cancelable dialog with an install button that calls openNewApp. The button never
     * dismisses the dialog, and an ActivityNotFoundException is swallowed, so the dialog stays on
     * screen.
     */
    public void showInstallDialog(final String url) {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(view);

        TextView btnSubmit = view.findViewById(R.id.update);
        TextView txt_title = view.findViewById(R.id.txt_title);
        TextView txt_decription = view.findViewById(R.id.txt_decription);
        btnSubmit.setText("Install Now");
        txt_title.setText("Install our new app now and enjoy");
        txt_decription.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    openNewApp(S_SplashScreen.this);

                } catch (ActivityNotFoundException anfe) {
                    // Do nothing;
                }
            }
        });
        // From API 21, the dialog is created explicitly before it is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        // Sizing is applied after show: full width with wrapped height, over a transparent
        // background so only the inflated layout's own drawing shows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * Shares the install dialog's layout, hides the description, and lets the button open the
     * given URL with ACTION_VIEW. A missing handler is ignored, and nothing dismisses the
     * non-cancelable dialog.
     */
    public void showUpdateDialog(final String url) {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(view);

        TextView btnSubmit = view.findViewById(R.id.update);
        TextView txt_title = view.findViewById(R.id.txt_title);
        TextView txt_decription = view.findViewById(R.id.txt_decription);
        btnSubmit.setText("Update Now");
        txt_title.setText("Update our new app now and enjoy");
        txt_decription.setText("");
        txt_decription.setVisibility(View.GONE);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri marketUrl = Uri.parse(url);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, marketUrl);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException anfe) {
                    // Do nothing;
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
