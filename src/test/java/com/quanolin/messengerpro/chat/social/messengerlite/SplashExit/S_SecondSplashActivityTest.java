/*
 * Drives the second splash screen and the screens it leads to under Robolectric, clicking views
 * and reading back the intents, dialogs and toasts that result. The click() helper performs a
 * click and pops the next started activity from the shadow, so it returns null when a click only
 * showed a toast or a dialog. Tests set fields on the AdManager instance, such as privacyPolicy
 * and the ad list, before building the activity. offline() clears the active network so that the
 * screen's connectivity check fails.
 */
package com.quanolin.messengerpro.chat.social.messengerlite.SplashExit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AdItem;
import com.pesonal.adsdk.AdManager;
import com.quanolin.messengerpro.chat.social.messengerlite.R;
import com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.activities.*;
import com.quanolin.messengerpro.chat.social.messengerlite.T_MainButtonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class S_SecondSplashActivityTest {
    /**
     * Store page prefix: ad taps that open or install an app are expected to view this prefix
     * followed by the ad's package.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its fields are written before create(), so the activity sees them during setup.
     */
    private final AdManager ads = AdManager.getInstance(app);

    private static S_SecondSplashActivity create() {
        return Robolectric.buildActivity(S_SecondSplashActivity.class).setup().get();
    }

    /**
     * A null active network makes getActiveNetworkInfo return null, which the screens treat as
     * having no connection.
     */
    private void offline() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Returns null when the click started no activity; several tests rely on this to show that a
     * click ended in a toast or a dialog instead.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The share button starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent; the image
     * Uri is in that inner intent's EXTRA_STREAM.
     */
    private static Uri sharedImage(Activity a) {
        Intent share = click(a, R.id.iv_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void startOpensMainScreen() {
        // Builds the second splash from the exact intent that the first splash's start button
        // launched, so whatever that step puts on the intent reaches it.
        Intent i = click(Robolectric.buildActivity(S_FirstSplashActivity.class).setup().get(), R.id.ll_getstart);
        S_SecondSplashActivity second = Robolectric.buildActivity(S_SecondSplashActivity.class, i).setup().get();
        assertEquals(T_MainButtonActivity.class.getName(), target(click(second, R.id.iv_start)));
    }

    @Test
    public void privacyPageShowsThePolicy() {
        // Set before the click, because the click is what reads the policy URL and passes it on to
        // the web screen.
        ads.privacyPolicy = "https://example.com/policy";
        Intent i = click(create(), R.id.iv_privacy);
        WebView web = Robolectric.buildActivity(S_WebActivity.class, i).setup().get().findViewById(R.id.web_privacy);
        assertEquals("https://example.com/policy", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void privacyWithoutPolicyOrOfflineToasts() {
        S_SecondSplashActivity second = create();
        // With no policy set, the click starts nothing and shows a toast. With a policy set but no
        // network, it must show a toast again, giving two toasts in total.
        assertNull(click(second, R.id.iv_privacy));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        ads.privacyPolicy = "https://example.com/policy";
        offline();
        assertNull(click(second, R.id.iv_privacy));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void rateOpensStoreAndShareSendsImageHereAndOnThankYou() {
        // FileProvider caches its roots for the whole run: keep every share in this one test.
        S_SecondSplashActivity second = create();
        // Rating uses the market: scheme with this app's own package, not the web store prefix
        // used for ads.
        assertEquals("market://details?id=" + app.getPackageName(), click(second, R.id.iv_rate).getDataString());
        // Both the second splash and the thank-you screen must share through the FileProvider
        // authority named package plus ".provider".
        String provider = app.getPackageName() + ".provider";
        assertEquals(provider, sharedImage(second).getAuthority());
        Activity thanks = Robolectric.buildActivity(S_ThankyouActivity.class).setup().get();
        assertEquals(provider, sharedImage(thanks).getAuthority());
    }

    @Test
    public void adDialogButtonMatchesTheAppAndOpensItsPage() {
        Object[][] cases = {{"Web,https://web.example", false, R.drawable.s_visit_now, "https://web.example"},
                {"Open", true, R.drawable.s_open_now, STORE + "com.ad"},
                {"Get", false, R.drawable.s_install_now, STORE + "com.ad"}};
        for (Object[] c : cases) {
            // Clearing the list first leaves exactly one ad, so the dialog shows this row's item.
            ads.getAdList().clear();
            ads.getAdList().add(new AdItem((String) c[0], "com.ad", "3.5", null, (Boolean) c[1]));
            S_SecondSplashActivity second = create();
            // The ad button opens a dialog rather than an activity, which is why the click yields
            // null.
            assertNull(click(second, R.id.iv_ads));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(((String) c[0]).split(",")[0], ((TextView) dialog.findViewById(R.id.tv_app_name)).getText().toString());
            ImageView install = dialog.findViewById(R.id.iv_ad_install);
            assertEquals(c[2], shadowOf(install.getDrawable()).getCreatedFromResId());
            install.performClick();
            // The install tap must start the view intent from the activity and also dismiss the
            // dialog.
            assertEquals(c[3], shadowOf(second).getNextStartedActivity().getDataString());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void adButtonWithoutAppsToasts() {
        // With the ad list empty, no dialog appears and only the error toast is shown.
        click(create(), R.id.iv_ads);
        assertEquals("Something went wrong. Try after some time.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void appsStripFillsOnConnectivity() {
        S_SecondSplashActivity second = create();
        // The broadcast is handled on the main looper, so the looper is idled before the views are
        // read. With no ads, the no-internet view shows and the strip stays gone. After one ad is
        // added, the next broadcast shows the strip.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, second.findViewById(R.id.no_internet).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.ll_moreapps).getVisibility());
        ads.getAdList().add(new AdItem("Get", "com.strip", "4", null, false));
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_moreapps).getVisibility());
        RecyclerView rv = second.findViewById(R.id.rv_splash_apps);
        // Tapping the first strip item opens that ad's store page.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(STORE + "com.strip", shadowOf(second).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOpensExitForResultOnlineAndThankYouOffline() {
        S_SecondSplashActivity second = create();
        // When online, back starts the exit screen for result with request code 3. A cancelled
        // result keeps this screen open; only RESULT_OK finishes it, and it passes RESULT_OK on.
        second.onBackPressed();
        ShadowActivity.IntentForResult request = shadowOf(second).getNextStartedActivityForResult();
        assertEquals(S_ExitActivity.class.getName(), target(request.intent));
        assertEquals(3, request.requestCode);
        shadowOf(second).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(second.isFinishing());
        shadowOf(second).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(second.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());

        second = create();
        // When offline, back skips the exit screen: it starts the thank-you screen and finishes at
        // once.
        offline();
        second.onBackPressed();
        assertEquals(S_ThankyouActivity.class.getName(), target(shadowOf(second).getNextStartedActivity()));
        assertTrue(second.isFinishing());
    }
}
