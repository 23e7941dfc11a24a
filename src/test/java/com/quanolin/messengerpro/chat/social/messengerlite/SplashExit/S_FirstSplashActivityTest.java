/*
 * Robolectric tests of the first splash screen. They cover its launch from S_SplashScreen, the
 * permission request, the grid of splash apps and the refresh button. apps is the list AdManager
 * returns for the splash, so items added to it appear after connect delivers a connectivity
 * broadcast or after a refresh. item reads a holder the grid has laid out, and open clicks it and
 * returns the started intent's URI.
 */
package com.quanolin.messengerpro.chat.social.messengerlite.SplashExit;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.AppItem;
import com.quanolin.messengerpro.chat.social.messengerlite.R;
import com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class S_FirstSplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Test items are added straight to this list so the screen under test reads them.
     */
    private final List<AppItem> apps = AdManager.getInstance(app).getSplashApps();

    private static S_FirstSplashActivity create(Intent i) {
        return Robolectric.buildActivity(S_FirstSplashActivity.class, i).setup().get();
    }

    private void connect() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View item(Activity a, int index) {
        // findViewHolderForAdapterPosition finds only laid-out items and returns null for others,
        // so index must be one the grid has already shown.
        return ((RecyclerView) a.findViewById(R.id.rvApplist)).findViewHolderForAdapterPosition(index).itemView;
    }

    private static String open(Activity a, int index) {
        item(a, index).performClick();
        return shadowOf(a).getNextStartedActivity().getDataString();
    }

    @Test
    public void getStartedOpensSecondSplash() {
        Activity splash = Robolectric.buildActivity(S_SplashScreen.class).setup().get();
        // Moves the main looper clock 4 seconds ahead so the splash's delayed start of the first
        // splash runs.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        S_FirstSplashActivity first = create(shadowOf(splash).getNextStartedActivity());
        apps.add(new AppItem("Chat", "com.chat", "4.5", null, ""));
        connect();
        assertEquals(1, ((RecyclerView) first.findViewById(R.id.rvApplist)).getAdapter().getItemCount());
        first.findViewById(R.id.ll_getstart).performClick();
        assertEquals(S_SecondSplashActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // Get started also finishes the first splash, so back does not return to it.
        assertTrue(first.isFinishing());
    }

    @Test
    public void onlyMissingPermissionsAreAskedAndOneDenialCloses() {
        // Storage is granted up front, so the request must hold only location and then camera,
        // with request code 111.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        S_FirstSplashActivity first = create(null);
        ShadowActivity.PermissionsRequest r = shadowOf(first).getLastRequestedPermission();
        String[] asked = r.requestedPermissions;
        assertEquals(111, r.requestCode);
        assertEquals(Arrays.asList(ACCESS_FINE_LOCATION, CAMERA), Arrays.asList(asked));
        // All granted (0) keeps the screen open with no toast.
        first.onRequestPermissionsResult(111, asked, new int[]{0, 0});
        assertFalse(first.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        first = create(null);
        // A single denial (-1) among the results is enough to show the toast and finish the
        // screen.
        first.onRequestPermissionsResult(111, asked, new int[]{0, -1});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without"));
        assertTrue(first.isFinishing());
    }

    @Test
    public void gridShowsAppsAndOpensTheirLinks() {
        S_FirstSplashActivity first = create(null);
        connect();
        // While the splash list is still empty, the broadcast shows the no-internet view and hides
        // the grid.
        assertEquals(View.VISIBLE, first.findViewById(R.id.no_internet).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.rvApplist).getVisibility());

        apps.add(new AppItem("Chat", "com.chat", "4.5", null, ""));
        // The link after this name's comma replaces the store link when the item is tapped.
        apps.add(new AppItem("Site,https://site.example/x", "com.site", "4", null, ""));
        connect();
        assertEquals(View.GONE, first.findViewById(R.id.no_internet).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.rvApplist).getVisibility());
        assertEquals("Site", ((TextView) item(first, 1).findViewById(R.id.tv_app_name)).getText().toString());
        // "Chat" has no comma, so its tap opens the store page for com.chat.
        assertEquals("https://play.google.com/store/apps/details?id=com.chat", open(first, 0));
        assertEquals("https://site.example/x", open(first, 1));
    }

    @Test
    public void refreshLoadsAppsOnlineAndToastsOffline() {
        S_FirstSplashActivity first = create(null);
        apps.add(new AppItem("Chat", "com.chat", "4.5", null, ""));
        // Refresh while online loads the added item and shows no toast.
        first.findViewById(R.id.iv_refresh).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.rvApplist).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());

        // With no active network, refresh shows a toast instead of loading.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        first.findViewById(R.id.iv_refresh).performClick();
        assertEquals("No Internet Connection Found", ShadowToast.getTextOfLatestToast());
    }
}
