// Stand-in for the ad SDK's ad manager (com.pesonal.adsdk). There is no ad network: every load or
// show reports failure at once, the lists the ad server would fill stay empty unless a test fills
// them, and the splash and "ad, then" flows complete at once.
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class AdManager {

    public interface NativeAdListener {
        default void onSuccess() {
        }

        default void onFailure() {
        }

        default void onAdLoaded() {
        }

        default void onAdFailed() {
        }
    }

    public interface AdListener {
        void onSuccess();

        void onFailure();
    }

    public interface InterstitialListener {
        void onSuccess();

        void onFailure();
    }

    public interface LoadCallback {
        void onLoaded();

        void onFailed();
    }

    public interface NativeCallback {
        void onLoaded();

        void onFailed();
    }

    public interface ResumeCallback {
        void onLoaded();

        void onFailed();
    }

    public interface AdCompleteListener {
        void onComplete();
    }

    private static AdManager instance;
    public static SharedPreferences sharedPreferences;

    private final Context context;
    public String privacyPolicy;
    public String moreAppsUrl;
    private final ArrayList<AppItem> splashApps = new ArrayList<>();
    private final ArrayList<AppItem> exitApps = new ArrayList<>();
    private final ArrayList<AdItem> adList = new ArrayList<>();

    private AdManager(Context context) {
        this.context = context;
    }

    /**
     * One instance for the running application.
     */
    public static synchronized AdManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new AdManager(application);
        }
        return instance;
    }

    public ArrayList<AppItem> getSplashApps() {
        return splashApps;
    }

    public ArrayList<AppItem> getExitApps() {
        return exitApps;
    }

    public ArrayList<AdItem> getAdList() {
        return adList;
    }

    private static void fail(NativeAdListener listener) {
        listener.onFailure();
        listener.onAdFailed();
    }

    public void loadBannerAd(Activity activity, View container, NativeAdListener listener) {
        fail(listener);
    }

    public void loadBannerAd(Activity activity, InterstitialListener listener) {
        listener.onFailure();
    }

    public void loadInterstitial(Activity activity, AdListener listener) {
        listener.onFailure();
    }

    public void loadNativeAd(Activity activity, View container, NativeAdListener listener) {
        fail(listener);
    }

    public void showNativeAd(Activity activity, ViewGroup container, NativeAdListener listener) {
        fail(listener);
    }

    public void showNativeAd(Activity activity, ViewGroup container, NativeCallback callback) {
        callback.onFailed();
    }

    public void loadThankYouNativeAd(Activity activity, ViewGroup container, NativeAdListener listener) {
        fail(listener);
    }

    public void loadAds(Activity activity, LoadCallback callback) {
        callback.onFailed();
    }

    public void onResumeAds(Activity activity, ResumeCallback callback) {
        callback.onFailed();
    }

    public void showSplashAd(Activity activity, AdCompleteListener listener) {
        listener.onComplete();
    }

    public void showAdThen(Activity activity, AdCompleteListener listener) {
        listener.onComplete();
    }

    public void showInterstitial() {
    }

    public void showBackAd() {
    }

    public void onBackPressedAds() {
    }

    public void destroy() {
    }

    public void release() {
    }
}
