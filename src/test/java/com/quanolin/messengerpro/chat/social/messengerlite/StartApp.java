/*
 * Prints the launch path instead of asserting anything about it. The sticky connectivity broadcast
 * is sent first, then the launcher screen is built, four seconds of main-looper time pass, and the
 * screen that was started is built in turn. show() builds a screen from its intent and walks its
 * view tree through print().
 */
package com.quanolin.messengerpro.chat.social.messengerlite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start: Robolectric is the host. It starts the manifest's launcher activity through the real
 * Application, lets the splash's 4 seconds pass, and prints each screen reached and what it shows.
 * Run it with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + context.getClass().getSimpleName());
        // The system's sticky connectivity broadcast, which screens get when they register for it.
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = show(intent);
        // The four seconds must elapse before the next started activity is read; if the splash
        // started nothing, next is null and the line below throws.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("After 4 s the splash started: " + next.getComponent().getShortClassName());
        show(next);
    }

    private static Activity show(Intent intent) throws Exception {
        // The class is loaded by name from the intent's component, so show() works for any
        // activity an intent names.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("Screen: " + screen.getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with its whole subtree, because the
        // recursion below is never reached.
        if (view.getVisibility() != View.VISIBLE) return;
        // App resources have IDs in the 0x7f package range, so those views print their resource
        // entry name. A TextView without such an ID prints only its text.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
                    + " (" + view.getClass().getSimpleName() + ")" + text);
        } else if (view instanceof TextView) {
            System.out.println("  \"" + ((TextView) view).getText() + "\"");
        }
        // Recursion goes depth-first in child order, so the output follows the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
