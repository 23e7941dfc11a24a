// Stand-in for the ad SDK's Application base (com.pesonal.adsdk). There is no ad network here.
package com.pesonal.adsdk;

import android.app.Application;

public class AdApplication extends Application {
}
