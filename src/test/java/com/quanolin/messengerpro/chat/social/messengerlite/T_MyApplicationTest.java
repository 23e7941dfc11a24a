/*
 * Checks the Application class that Robolectric builds from the manifest. On start it must hand
 * its package-named preferences to AdManager and start the background service. tap() replays an
 * opened push through the OneSignal stub, which passes the payload to the handler the application
 * registered, and returns the activity that handler started, or null.
 */
package com.quanolin.messengerpro.chat.social.messengerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.onesignal.OneSignal;
import com.pesonal.adsdk.AdManager;
import com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.activities.S_SplashScreen;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import service.BackgroundService;

@RunWith(RobolectricTestRunner.class)
public class T_MyApplicationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent tap(String payload) throws Exception {
        OneSignal.notificationOpened(new JSONObject(payload));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startInitsAdsAndStartsBackgroundService() {
        assertTrue(app instanceof T_MyApplication);
        // Android returns one cached preferences object per name, so assertSame proves AdManager
        // holds that exact object.
        assertSame(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE), AdManager.sharedPreferences);
        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void pushTapOpensLinkOrAppOrNothing() throws Exception {
        Intent link = tap("{\"external_link\":\"https://example.com/news\"}");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://example.com/news"), link.getData());
        // NEW_TASK is required because the view is started from the application context, not from
        // an activity.
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // An empty link opens the app's splash instead, and a payload with no external_link key
        // starts nothing.
        Intent launch = tap("{\"external_link\":\"\"}");
        assertEquals(S_SplashScreen.class.getName(), launch.getComponent().getClassName());
        assertNull(tap("{\"title\":\"no link\"}"));
    }
}
