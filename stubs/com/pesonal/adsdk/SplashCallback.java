// Stand-in for the ad SDK's app-status callback (com.pesonal.adsdk). There is no status server here.
package com.pesonal.adsdk;

import org.json.JSONObject;

public interface SplashCallback {
    void onReload();

    void onUpdate(String url);

    void onRedirect(String url);

    void onContinue();

    void onGetExtraData(JSONObject jsonObject);
}
