/*
 * Robolectric tests of the exit flow. They cover the promoted-app list on the exit screen, the
 * rate dialog opened from the exit icon, the more-apps button, and the thank-you screen that
 * follows. One helper adds items to the AdManager exit list, builds the activity and delivers a
 * connectivity change. Another opens the rate dialog and returns its decor view. Another clicks a
 * view and returns the next started intent, which is null when nothing started.
 */
package com.quanolin.messengerpro.chat.social.messengerlite.SplashExit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.AppItem;
import com.quanolin.messengerpro.chat.social.messengerlite.R;
import com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class S_ExitActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdManager ads = AdManager.getInstance(app);

    private S_ExitActivity create(Intent i, AppItem... apps) {
        // Items go into the list that getExitApps returns before the activity is built, so the
        // screen can read them.
        ads.getExitApps().addAll(Arrays.asList(apps));
        S_ExitActivity exit = Robolectric.buildActivity(S_ExitActivity.class, i).setup().get();
        // Sending CONNECTIVITY_ACTION and idling the main looper delivers a network change to any
        // receiver the activity registered before the test reads its views.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return exit;
    }

    private static View rateDialog(Activity exit) {
        exit.findViewById(R.id.iv_exit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog's views live under its own window's decor view, where the activity's
        // findViewById cannot reach them.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Intent click(View root, Activity a, int id) {
        root.findViewById(id).performClick();
        // Returns null when the click started no activity.
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent click(Activity a, int id) {
        return click(a.getWindow().getDecorView(), a, id);
    }

    @Test
    public void exitShowsAppsAndPromotesOneInRateDialog() {
        S_SecondSplashActivity second = Robolectric.buildActivity(S_SecondSplashActivity.class).setup().get();
        second.onBackPressed();
        // Back on the second splash starts the exit screen for a result, and that intent builds
        // the activity, so the test follows the real launch path.
        S_ExitActivity exit = create(shadowOf(second).getNextStartedActivityForResult().intent,
                new AppItem("Chat", "com.chat", "4.5", null, ""));
        RecyclerView rv = exit.findViewById(R.id.rvApplist);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(1, rv.getAdapter().getItemCount());
        View dialog = rateDialog(exit);
        assertEquals("Chat", text(dialog, R.id.tv_title));
        // The name has no comma, so install opens the store page built from the package.
        assertEquals("https://play.google.com/store/apps/details?id=com.chat",
                click(dialog, exit, R.id.btn_install).getDataString());
    }

    @Test
    public void dialogPromotesFirstAppNotInstalledAndOpensItsLink() {
        // With com.a and com.b installed in the shadow package manager, the dialog must skip them
        // and promote the third item.
        for (String pkg : new String[]{"com.a", "com.b"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // The third item's name carries a link after its comma, so the title shows "Web" and
        // install opens that link. Its rating "4.1" and subtitle "Web app" are checked below.
        S_ExitActivity exit = create(null, new AppItem("A", "com.a", "5", null, ""),
                new AppItem("B", "com.b", "5", null, ""), new AppItem("Web,https://web.example/app", "com.web", "4.1", null, "Web app"));
        View dialog = rateDialog(exit);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_ad).getVisibility());
        assertEquals("Web", text(dialog, R.id.tv_title));
        assertEquals("4.1", text(dialog, R.id.ratenumber));
        assertEquals("https://web.example/app", click(dialog, exit, R.id.btn_install).getDataString());
        // The subtitle is checked after the activity resumes, as it would when the user returns
        // from the opened link.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(exit);
        assertEquals("Web app", text(dialog, R.id.tv_subtitle));
    }

    @Test
    public void dialogWithoutAppsHidesBlockAndRatesOrCancels() {
        S_ExitActivity exit = create(null);
        // With the exit list empty, the no-internet view is shown.
        assertEquals(View.VISIBLE, exit.findViewById(R.id.no_internet).getVisibility());
        View dialog = rateDialog(exit);
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_ad).getVisibility());
        assertEquals("market://details?id=" + app.getPackageName(), click(dialog, exit, R.id.done_rate).getDataString());
        Intent thanks = click(dialog, exit, R.id.cancel_rate);
        assertEquals(S_ThankyouActivity.class.getName(), thanks.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK makes the thank-you screen the only one in a fresh task, and
        // the exit screen finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, thanks.getFlags());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void moreAppsOpensUrlOrToastsWhenEmpty() {
        S_ExitActivity exit = create(null);
        ads.moreAppsUrl = "";
        // An empty moreAppsUrl starts nothing and shows a toast instead.
        assertNull(click(exit, R.id.exit_more));
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
        ads.moreAppsUrl = "https://more.example";
        assertEquals("https://more.example", click(exit, R.id.exit_more).getDataString());
    }

    @Test
    public void thankYouShowsBannerAndYesCloses() {
        Activity exit = create(null);
        // The thank-you screen is built from the intent that the dialog's cancel button started.
        S_ThankyouActivity thanks = Robolectric.buildActivity(S_ThankyouActivity.class,
                click(rateDialog(exit), exit, R.id.cancel_rate)).setup().get();
        assertEquals(View.VISIBLE, thanks.findViewById(R.id.ll_adbanner).getVisibility());
        // ty_yes starts nothing and only finishes the screen.
        assertNull(click(thanks, R.id.ty_yes));
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void thankYouNoRateAndMoreApps() {
        S_ThankyouActivity thanks = Robolectric.buildActivity(S_ThankyouActivity.class).setup().get();
        assertEquals("market://details?id=" + app.getPackageName(), click(thanks, R.id.iv_rate).getDataString());
        ads.moreAppsUrl = "https://more.example";
        assertEquals("https://more.example", click(thanks, R.id.iv_more).getDataString());
        // Clearing the active network takes the app offline, so more-apps shows the toast instead
        // of opening the link.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(click(thanks, R.id.iv_more));
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
        // The offline toast leaves the screen open, and only ty_no below leads back to the first
        // splash and finishes it.
        assertFalse(thanks.isFinishing());
        assertEquals(S_FirstSplashActivity.class.getName(), click(thanks, R.id.ty_no).getComponent().getClassName());
        assertTrue(thanks.isFinishing());
    }
}
