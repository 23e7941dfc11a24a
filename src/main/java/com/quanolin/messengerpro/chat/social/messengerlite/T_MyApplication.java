/*
 * Sets up app-wide services as the process starts: a push notification handler, the ad SDK through
 * AppInitializer, and BackgroundService. When a notification is opened, its extra data decides
 * where to go: a non-empty "external_link" opens that address in a viewer, and an empty one
 * relaunches this app. The service is started again when the system reports low memory and when
 * the app terminates.
 */
package com.quanolin.messengerpro.chat.social.messengerlite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.pesonal.adsdk.AdApplication;

import org.json.JSONObject;

import service.BackgroundService;
import util.AppInitializer;

public class  T_MyApplication extends AdApplication {
    public void initAds() {
        AppInitializer ads = AppInitializer.getInstance();
        ads.setContext(this);
        ads.initialize();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
            @Override
            public void notificationOpened(OSNotificationOpenResult result) {
                try {
                    // The extra data is turned into a string and parsed again; if it is missing or
                    // has no "external_link" key, parsing throws, the outer catch swallows it and
                    // nothing opens.
                    JSONObject data = new JSONObject(String.valueOf(result.notification.payload.additionalData));
                    String url = data.getString("external_link");
                    Intent intent;
                    if(url != null && !url.equals("")) {
                        Uri uri = Uri.parse(url);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Starting an activity from the application context, outside any activity,
                        // requires a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    }
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(T_MyApplication.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
            }
        });
        // Notifications that arrive while the app is in the foreground are still shown as system
        // notifications.
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        // Turns off the push subscription when the user disables notifications for the app.
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();

        initAds();
        // Start the service
        Intent i = new Intent(getApplicationContext(), BackgroundService.class);
        try {
            startService(i);
        } catch (IllegalStateException e) {
            // From Android 8 a process started in the background, as for a push, may not start a
            // service; the tabs screen starts it when it opens.
        }
    }

    @Override
    public void onLowMemory() {
        Intent i = new Intent(getApplicationContext(), BackgroundService.class);
        try {
            // The same background-start limit as in onCreate applies, so a refused start is
            // ignored.
            startService(i);
        } catch (IllegalStateException e) {
        }
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        Intent i = new Intent(getApplicationContext(), BackgroundService.class);
        startService(i);
        super.onTerminate();
    }

}
