// Stand-in for the ad SDK's app-open ad manager (com.pesonal.adsdk). There is no ad network, so
// nothing is shown.
package com.pesonal.adsdk;

import android.app.Activity;

public class AppOpenManager {

    public AppOpenManager() {
    }

    public static void init(Activity activity) {
    }
}
