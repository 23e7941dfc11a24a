/*
 * Robolectric tests of T_MainActivity's site grid and permission flow. The grid test binds every
 * position into a fresh holder, clicks it and reads the intent it started. It checks that all
 * titles and URLs are distinct and that the first and last tiles match expected sites and
 * drawables. The permission tests expect a fresh launch to ask for camera and both storage
 * permissions in one request. They also expect a denial to show a dialog only when a rationale is
 * flagged, and that dialog's positive button to ask again with request code 1.
 */
package com.quanolin.messengerpro.chat.social.messengerlite.SecondApp;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quanolin.messengerpro.chat.social.messengerlite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class T_MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gridHoldsEverySiteAndTapOpensIt() {
        T_MainActivity activity = Robolectric.buildActivity(T_MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = grid.getAdapter();
        // The loop bound and the last index, 78, both follow from this count of 79.
        assertEquals(79, adapter.getItemCount());
        Set<String> titles = new HashSet<>();
        Set<String> urls = new HashSet<>();
        for (int i = 0; i < 79; i++) {
            // Creating a holder per position with the grid as parent avoids depending on which
            // items the RecyclerView has laid out.
            RecyclerView.ViewHolder tile = adapter.createViewHolder(grid, 0);
            adapter.bindViewHolder(tile, i);
            String title = ((TextView) tile.itemView.findViewById(R.id.tv_site_title)).getText().toString();
            // Robolectric's drawable shadow records the resource id the drawable was created from,
            // which the checks below compare with R.drawable ids.
            int icon = shadowOf(((ImageView) tile.itemView.findViewById(R.id.iv_site_icon)).getDrawable()).getCreatedFromResId();
            tile.itemView.performClick();
            // getNextStartedActivity removes the intent it returns, so each click's intent is read
            // exactly once.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // The non-short-circuit & runs both adds, so the assertion fails if either the title
            // or the URL repeats.
            assertTrue(titles.add(title) & urls.add(intent.getDataString()));
            // Joining the title, URL and icon id into one string checks all three in a single
            // assertion and shows them together on a mismatch.
            if (i == 0) assertEquals("Google https://www.google.com " + R.drawable.google, title + " " + intent.getDataString() + " " + icon);
            if (i == 78) assertEquals("Wikipedia https://www.wikipedia.org/ " + R.drawable.wikipedia, title + " " + intent.getDataString() + " " + icon);
        }
    }

    @Test
    public void firstLaunchAsksOnceForEveryMissingPermission() {
        T_MainActivity activity = Robolectric.buildActivity(T_MainActivity.class).setup().get();
        assertArrayEquals(new String[]{CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void denialShowsRationaleDialogThatAsksAgain() {
        // Everything is granted up front, so the launch requests nothing and any later request
        // must come from the dialog.
        shadowOf(app).grantPermissions("android.permission.CAMERA", READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        T_MainActivity activity = Robolectric.buildActivity(T_MainActivity.class).setup().get();
        String[] read = {READ_EXTERNAL_STORAGE};
        // A denial (-1) with no rationale flagged must show no dialog.
        activity.onRequestPermissionsResult(1, read, new int[]{-1});
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        // A grant (0) shows no dialog even with the rationale flagged.
        activity.onRequestPermissionsResult(1, read, new int[]{0});
        assertNull(ShadowDialog.getLatestDialog());
        // A denial with the rationale flagged is the case that shows the dialog.
        activity.onRequestPermissionsResult(1, read, new int[]{-1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Showing the dialog alone must not request anything.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the button click posted before the request is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(read, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
