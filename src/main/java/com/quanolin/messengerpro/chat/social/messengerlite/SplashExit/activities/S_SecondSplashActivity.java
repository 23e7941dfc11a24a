/*
 * Runs the second splash screen. It shows start, rate, share, privacy and ad buttons, a horizontal
 * strip of promoted apps and a native ad slot, all fed by the AdManager singleton. onCreate builds
 * the full-screen layout, starts the entry animations and begins an interstitial load. onResume
 * loads a banner and registers a connectivity receiver, and onPause unregisters it, so those two
 * calls stay paired. Back press shows an ad and then, when online, opens the exit screen with
 * request code 3. A RESULT_OK for that code finishes this screen with RESULT_OK as well; when
 * offline, back press goes straight to the thank-you screen.
 */
package com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanolin.messengerpro.chat.social.messengerlite.R;
import com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.Receiver.S_NetworkChangeReceiver;
import com.quanolin.messengerpro.chat.social.messengerlite.T_MainButtonActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pesonal.adsdk.AdItem;
import com.pesonal.adsdk.AdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import adapters.AppsAdapter;
import utils.NetworkUtils;

public class S_SecondSplashActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the promoted-app strip; showApps shows it only when the app list is non-empty.
     */
    private LinearLayout moreAppsLayout;
    /**
     * Placeholder image that showApps shows when there are no promoted apps and the native ad
     * container is not visible; a loaded native ad hides it.
     */
    private ImageView noInternetImage;
    private AppsAdapter appsAdapter;
    private RecyclerView.LayoutManager appsLayoutManager;
    private RecyclerView appsRecycler;
    /**
     * A new receiver is built on every onResume and unregistered in onPause, so this field always
     * refers to the one currently registered.
     */
    private S_NetworkChangeReceiver networkReceiver;
    private Uri shareImageUri;
    /**
     * The most recent ad dialog; the click handlers dismiss through this field, so they act on the
     * latest dialog built by showAdDialog.
     */
    private Dialog adDialog;

    /**
     * Entries shown by the ad dialog after shuffling; only entry 0 is displayed and acted on.
     */
    public ArrayList<AdItem> adList = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Runs on every back press before the online check, so it happens in both branches.
        AdManager.getInstance(this).showBackAd();

        if (NetworkUtils.isOnline(this)) {
            // The exit screen opens only once the ad flow reports completion.
            AdManager.getInstance(this).showAdThen(this, new AdManager.AdCompleteListener() {
                @Override
                public void onComplete() {
                    Intent intent = new Intent(S_SecondSplashActivity.this, S_ExitActivity.class);
                    // Request code 3 is the one onActivityResult matches to pass RESULT_OK back
                    // up.
                    startActivityForResult(intent, 3);
                }
            });
        } else {
            startActivity(new Intent(S_SecondSplashActivity.this, S_ThankyouActivity.class));
            // Finishing here means back from the thank-you screen cannot return to this one.
            finish();
        }
    }

    /**
     * Shuffles the passed list in place, so whoever holds that list sees the new order too.
     */
    private void showApps(ArrayList<AdItem> applist) {
        if (applist.size() > 0) {
            Collections.shuffle(applist);
            noInternetImage.setVisibility(View.GONE);
            moreAppsLayout.setVisibility(View.VISIBLE);
            int px;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Each tile is a fifth of the screen width; on a 1080 px wide screen that is 216 px.
            px = displayMetrics.widthPixels / 5;
            appsAdapter = new AppsAdapter(S_SecondSplashActivity.this, applist, px, ViewGroup.LayoutParams.WRAP_CONTENT);
            appsRecycler.setAdapter(appsAdapter);
        } else {
            moreAppsLayout.setVisibility(View.GONE);
            // The placeholder is skipped while the native ad is visible, so it shows only when
            // neither ads nor apps are available.
            if (findViewById(R.id.native_ad_container).getVisibility() != View.VISIBLE) {
                noInternetImage.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initAppsList() {
        moreAppsLayout = findViewById(R.id.ll_moreapps);
        appsRecycler = findViewById(R.id.rv_splash_apps);
        appsRecycler.setHasFixedSize(true);
        // A span count of 1 with horizontal orientation gives a single row that scrolls sideways.
        appsLayoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
        appsRecycler.setLayoutManager(appsLayoutManager);
    }

    /**
     * Needs a non-empty list, because entry 0 of the copy is read at once and an empty list would
     * throw IndexOutOfBoundsException; onClick checks the size before calling. The dialog is not
     * cancelable, so only the close or install buttons dismiss it.
     */
    private void showAdDialog(ArrayList<AdItem> list) {
        adDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        adDialog.setCancelable(false);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.s_ad_dialog);
        ImageView close = adDialog.findViewById(R.id.iv_ad_close);
        ImageView install = adDialog.findViewById(R.id.iv_ad_install);
        TextView title = adDialog.findViewById(R.id.tv_app_name);
        ImageView icon = adDialog.findViewById(R.id.imgLogo);
        // Copies at most the first six entries. With 10 entries, entries 0 to 5 are copied; with
        // 3, all three are copied. The entries of an earlier dialog are dropped first.
        adList.clear();
        for (int i = 0; i < 6 && i < list.size(); i++) {
            adList.add(list.get(i));
        }
        Collections.shuffle(adList);

        Animation zoomanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        zoomanim.setRepeatCount(Animation.INFINITE);

        // The title is the text before the first comma, so a name of "Foo,link" shows "Foo".
        title.setText(adList.get(0).getAppName().split(",")[0]);
        Glide.with(this).load(adList.get(0).getIconUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(icon);
        // Button choice: a comma-carried link gives "visit"; otherwise an installed app gives
        // "open", and anything else gives "install".
        install.setImageResource(adList.get(0).getAppName().split(",").length > 1 ? R.drawable.s_visit_now : adList.get(0).isInstalled() ? R.drawable.s_open_now : R.drawable.s_install_now);
        RatingBar rating = adDialog.findViewById(R.id.rt_stars);
        // The rating string must parse as a float; otherwise NumberFormatException is thrown
        // before the dialog is shown.
        rating.setRating(Float.parseFloat(adList.get(0).getRating()));

        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the name field may carry a direct link after a comma
                String[] data = adList.get(0).getAppName().split(",");
                if (data.length > 1) {
                    Intent iAppInfo = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(data[1]));
                    startActivity(iAppInfo);
                } else {
                    // Without a link, the store page is built from the app's package name by
                    // NetworkUtils.getStoreLink.
                    Intent iAppInfo = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(NetworkUtils.getStoreLink(adList.get(0).getAppPackage())));
                    startActivity(iAppInfo);
                }
                adDialog.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialog.dismiss();
            }
        });
        adDialog.show();
    }

    /**
     * Decodes the banner resource, writes it as a PNG named image.png in the external cache
     * (replacing any earlier copy), and offers it with this app's store link through a share
     * chooser.
     */
    private void shareImage() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);
        File file = new File(getExternalCacheDir() + "/image.png");
        try {
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            // A failed write is rethrown unchecked, so the share step is never reached.
            throw new RuntimeException(e);
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        // From API 23, a content URI is built through FileProvider with the authority
        // "<package>.provider"; getUriForFile throws if no provider with that authority is
        // configured. Older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shareImageUri = FileProvider.getUriForFile(this,
                    getPackageName() + ".provider", file);
        } else {
            shareImageUri = Uri.fromFile(file);
        }
        share.putExtra(Intent.EXTRA_STREAM, shareImageUri);
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    /**
     * Opens this app's page through the market scheme; when no activity handles that scheme, a
     * toast shows instead.
     */
    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests the native ad into its container, then fills the app strip at once without waiting.
     * The container's visibility at that moment decides whether showApps shows the placeholder,
     * and a later onAdLoaded hides it again.
     */
    public void loadNativeAds() {
        AdManager.getInstance(this).loadNativeAd(this, findViewById(R.id.native_ad_container),
                new AdManager.NativeAdListener() {
                    @Override
                    public void onAdFailed() {
                        LinearLayout banner = findViewById(R.id.ll_ads);
                        banner.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        LinearLayout banner = findViewById(R.id.ll_ads);
                        banner.setVisibility(View.VISIBLE);
                        noInternetImage.setVisibility(View.GONE);
                    }
                });
        showApps(AdManager.getInstance(this).getAdList());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the exit screen's request code 3 with RESULT_OK ends this screen, passing the same
        // result to its caller.
        if (resultCode == RESULT_OK && requestCode == 3) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Default message for the offline case; the ads branch replaces it only when the ad list
        // is empty.
        String msg = "No Internet Connection.";
        switch (view.getId()) {
            case R.id.iv_rate:
                rateApp();
                break;
            case R.id.iv_privacy:
                if (NetworkUtils.isOnline(this)) {
                    // The web screen opens only when online and the privacy policy value is set;
                    // both failures give the same toast.
                    if (AdManager.getInstance(this).privacyPolicy != null) {
                        startActivity(new Intent(this, S_WebActivity.class));
                    } else
                        Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_share:
                shareImage();
                break;
            case R.id.iv_ads:
                if (NetworkUtils.isOnline(this)) {
                    // The size check guards showAdDialog, which reads entry 0 of the list.
                    if (AdManager.getInstance(this).getAdList().size() > 0) {
                        showAdDialog(AdManager.getInstance(this).getAdList());
                    } else {
                        msg = "Something went wrong. Try after some time.";
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_start:
                // This screen is not finished here, so back from the main screen returns to it.
                AdManager.getInstance(this).showAdThen(this, new AdManager.AdCompleteListener() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(S_SecondSplashActivity.this, T_MainButtonActivity.class));
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_second_splash);
        // The interstitial loads early with empty callbacks, so its outcome is not handled here.
        AdManager.getInstance(this).loadInterstitial(this,
                new AdManager.AdListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
        findViewById(R.id.iv_ads).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_scale_alpha_splash2));
        findViewById(R.id.app_name1).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_name_left_to_right));
        findViewById(R.id.iv_start).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_name_left_to_right));
        findViewById(R.id.iv_creation).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_exit_right_to_left));
        findViewById(R.id.iv_privacy).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_name_left_to_right));
        findViewById(R.id.iv_rate).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_exit_right_to_left));
        findViewById(R.id.iv_share).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_exit_right_to_left));
        noInternetImage = findViewById(R.id.no_internet);
        // Runs after setContentView because it looks up views in the inflated layout.
        initAppsList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets AdManager release its resources when this screen is destroyed.
        AdManager.getInstance(this).release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance(this).loadBannerAd(this,
                new AdManager.InterstitialListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
        networkReceiver = new S_NetworkChangeReceiver(this);
        // The receiver is registered by the connectivity-change action string and receives this
        // activity in its constructor.
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

}
