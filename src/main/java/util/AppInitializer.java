/*
 * A lazily created, process-wide singleton. setContext must be called before initialize.
 * initialize stores SharedPreferences named after the package in AdManager's static field and then
 * calls AdManager.getInstance with the application context.
 */
package util;

import android.content.Context;

import com.pesonal.adsdk.AdManager;

/**
 * Starts the ad SDK once for the application.
 */
public class AppInitializer {
    private static AppInitializer instance;
    private Context context;

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void initialize() {
        AdManager.sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        AdManager.getInstance(context);
    }
}
