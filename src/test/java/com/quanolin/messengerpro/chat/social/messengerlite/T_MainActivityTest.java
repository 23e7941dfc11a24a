/*
 * Exercises the tabbed web screen under Robolectric. open() starts it with an optional kgf extra
 * that picks the first tab, and page() returns the WebView that a tab's fragment shows. Tests read
 * back tab state, web history, the started service, the started activities and the permission
 * requests through the shadows. Permission results are fed in through the framework's own result
 * path, so the activity's handling code runs as it would on a device.
 */
package com.quanolin.messengerpro.chat.social.messengerlite;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quanolin.messengerpro.chat.social.messengerlite.widget.CustomBragView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import service.BackgroundService;

@RunWith(RobolectricTestRunner.class)
public class T_MainActivityTest {
    /**
     * Order matters: the request must list exactly these three permissions, and results are
     * matched to them by index.
     */
    private static final String[] PERMS = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();

    private T_MainActivity open(int kgf) {
        Intent intent = new Intent(app, T_MainActivity.class);
        // Zero leaves the extra out, so open(0) tests the screen's default behaviour rather than
        // an explicit kgf of 0.
        if (kgf != 0) intent.putExtra("kgf", kgf);
        return Robolectric.buildActivity(T_MainActivity.class, intent).setup().get();
    }

    private static WebView page(T_MainActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The fragment's root view is expected to be the WebView itself; the cast fails otherwise.
        return (WebView) activity.getFragmentAt(pager, position).getView();
    }

    @Test
    public void kgfOpensItsTabWithHeaderTintAndCounts() {
        int[] headers = {R.string.new_feeds, R.string.friend_request, R.string.notifications, R.string.more};
        for (int kgf = 0; kgf <= 4; kgf++) {
            // kgf values 1 to 4 select tabs 0 to 3, and 0, which means no extra, also selects tab
            // 0. For example, kgf 3 selects tab 2, whose header is the notifications string.
            int selected = Math.max(kgf - 1, 0);
            T_MainActivity activity = open(kgf);
            assertEquals(selected, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
            assertEquals(app.getString(headers[selected]), ((TextView) activity.findViewById(R.id.tvHeader)).getText().toString());
            TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
            for (int t = 0; t < 4; t++) {
                CustomBragView tab = tabs.getTabAt(t).getCustomView().findViewById(R.id.imgTab);
                // Each tab's second child is gone only while tab 2 is selected and visible in
                // every other case.
                assertEquals(selected == 2 ? View.GONE : View.VISIBLE, tab.getChildAt(1).getVisibility());
                // For kgf 0 and 1, only tab 0's tint is compared.
                if (kgf <= 1 && t > 0) continue;
                // The selected tab is tinted a fixed blue and the others the silver color
                // resource, both with SRC_ATOP.
                int color = t == selected ? Color.parseColor("#1476FF") : app.getColor(R.color.silver);
                assertEquals("kgf " + kgf + " tab " + t, new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), tab.getImgMain().getColorFilter());
            }
        }
    }

    private void assertBack(int kgf, int position) {
        T_MainActivity activity = open(kgf);
        WebView web = page(activity, position);
        // Pushing the loaded URL and then a second one builds a two-entry history, so the first
        // back press has a page to return to.
        String first = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).pushEntryToHistory(first);
        shadowOf(web).pushEntryToHistory("https://m.facebook.com/next");
        // The first press goes back one page and keeps the screen open; the second press finds no
        // history left and finishes the screen.
        activity.findViewById(R.id.id_back).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(first, web.getUrl());
        activity.findViewById(R.id.id_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackInWebHistoryThenLeaves() {
        // Covers the first tab and the third, each opened through its own kgf.
        assertBack(1, 0);
        assertBack(3, 2);
    }

    @Test
    public void tabsScreenStartsBackgroundService() {
        // Cleared so the check sees only what this activity starts, not the service the
        // application starts when it launches.
        shadowOf(app).clearStartedServices();
        open(0);
        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tabPageFileChooserOpensUploadScreen() {
        T_MainActivity activity = open(0);
        WebView web = page(activity, 0);
        // The chooser call returns false and still starts the upload screen.
        assertFalse(shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> { }, null));
        assertEquals(T_QuickUploadData.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void deny(T_MainActivity activity) {
        // Delivers a permission result through the activity-result dispatch that the framework
        // uses for requestPermissions, with code 123. The results 0, 0 and -1 grant the two
        // storage permissions and deny location.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 123, Activity.RESULT_OK,
                new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMS)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0, 0, -1}));
    }

    @Test
    public void asksPermissionsWith123AndAgainOnDenialWhileTheSystemStillAsks() {
        // setup() runs the creation steps, which must request the three permissions with code 123.
        ActivityController<T_MainActivity> controller = Robolectric.buildActivity(T_MainActivity.class).setup();
        T_MainActivity activity = controller.get();
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        deny(activity);
        // With no rationale to show, the last request still lists all three permissions.
        assertArrayEquals(PERMS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Once the system would show a rationale for location, the next denial re-requests
        // location alone.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        deny(activity);
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Rebuilt while that request is open: its own request is dropped with an empty result.
        assertNotSame(activity, controller.recreate().get());
    }

    @Test
    public void permissionHelperReportsGrantedOrDenied() {
        // With every permission granted in advance, the screen requests nothing.
        shadowOf(app).grantPermissions(PERMS);
        T_MainActivity activity = open(0);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        StringBuilder log = new StringBuilder();
        PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                log.append('G');
            }

            @Override
            public void onDenied() {
                log.append('D');
            }
        };
        PermissionHelper helper = new PermissionHelper();
        helper.request(activity, new String[]{CAMERA}, 5, callback);
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The four results and the later request must together log exactly G, D, G in that order.
        helper.handleResult(6, new String[]{CAMERA}, new int[]{-1});
        helper.handleResult(5, new String[]{CAMERA}, new int[]{0});
        helper.handleResult(5, new String[]{CAMERA, CAMERA}, new int[]{0, -1});
        helper.handleResult(5, new String[0], new int[0]);
        shadowOf(app).grantPermissions(CAMERA);
        // CAMERA is now granted, so the helper sends no new request, which is why the last request
        // code stays 5.
        helper.request(activity, new String[]{CAMERA}, 7, callback);
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("GDG", log.toString());
    }
}
