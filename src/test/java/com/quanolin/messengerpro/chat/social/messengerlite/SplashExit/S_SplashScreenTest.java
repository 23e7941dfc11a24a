/*
 * Checks the launcher splash under Robolectric. launch() resolves the manifest's launch intent and
 * builds whichever activity that intent names. after() advances the main looper by whole seconds
 * and pops the next started activity. The statically imported setStatus and its UPDATE, REDIRECT
 * and RELOAD constants set the state the splash reacts to before each launch. The normal outcome
 * is the first splash opening after four seconds.
 */
package com.quanolin.messengerpro.chat.social.messengerlite.SplashExit;

import static com.pesonal.adsdk.ADS_SplashActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.quanolin.messengerpro.chat.social.messengerlite.R;
import com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class S_SplashScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private S_SplashScreen launch() throws Exception {
        // The cast fails if the manifest's launcher activity is any other class.
        Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (S_SplashScreen) Robolectric.buildActivity(
                Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    /**
     * Each call runs every task due within s more seconds, so calls add up: after(3) followed by
     * after(1) covers the full four seconds.
     */
    private static Intent after(int s, Activity a) {
        ShadowLooper.idleMainLooper(s, TimeUnit.SECONDS);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpensFirstSplash(Activity splash) {
        // Nothing may start within three seconds; the first splash must start by the fourth
        // second, and the splash must then be finishing.
        assertNull(after(3, splash));
        assertEquals(S_FirstSplashActivity.class.getName(), after(1, splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherOpensFirstSplashAfterFourSeconds() throws Exception {
        assertOpensFirstSplash(launch());
    }

    @Test
    public void updateAndRedirectPromptOpenTheirUrlAndStay() throws Exception {
        // Each row holds a status constant, the expected button text, and a URL that is both given
        // to setStatus and expected to be viewed when the button is tapped.
        String[][] cases = {{UPDATE, "Update Now", "market://upd"}, {REDIRECT, "Install Now", "market://new"}};
        for (String[] c : cases) {
            setStatus(c[0], c[2], 2);
            S_SplashScreen splash = launch();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The prompt cannot be dismissed. Even after the button is used, nothing starts during
            // the next four seconds and the splash stays open.
            assertFalse(shadowOf(dialog).isCancelable());
            TextView button = dialog.findViewById(R.id.update);
            assertEquals(c[1], button.getText().toString());
            button.performClick();
            assertEquals(c[2], shadowOf(splash).getNextStartedActivity().getDataString());
            assertNull(after(4, splash));
            assertFalse(splash.isFinishing());
        }
    }

    @Test
    public void reloadRestartsSplashOnceAndUpToDateVersionContinues() throws Exception {
        // RELOAD makes the splash relaunch itself and finish at once. The relaunched copy then
        // takes the normal four-second path, so the restart happens only once.
        setStatus(RELOAD, null, 0);
        S_SplashScreen splash = launch();
        Intent again = shadowOf(splash).getNextStartedActivity();
        assertEquals(S_SplashScreen.class.getName(), again.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertOpensFirstSplash(Robolectric.buildActivity(S_SplashScreen.class, again).setup().get());

        // Called with 1 instead of the 2 used in the prompt test, UPDATE shows no dialog and the
        // splash continues as usual.
        setStatus(UPDATE, "market://x", 1);
        splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertOpensFirstSplash(splash);
    }

    @Test
    public void offlineWaitsForInternetOnlyWhenItIsNeeded() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Saved so that the network can be restored at the end of the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        S_SplashScreen splash = launch();
        // The flag is set after setup and still takes effect, so the splash reads it when the
        // timer fires, not during creation.
        splash.needInternet = true;
        assertNull(after(4, splash));
        assertEquals("Please enable internet connection to further proceed!", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        // A fresh splash without the flag proceeds even while offline.
        assertOpensFirstSplash(launch());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once the network is back, the waiting splash opens the first splash within the next four
        // seconds.
        assertEquals(S_FirstSplashActivity.class.getName(), after(4, splash).getComponent().getClassName());
    }
}
