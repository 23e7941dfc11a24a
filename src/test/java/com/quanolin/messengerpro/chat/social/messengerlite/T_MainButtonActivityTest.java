/*
 * Checks the home button screen, which is built fresh before each test. click() performs a click,
 * reads the next started intent from the shadow, checks that it targets the expected screen and
 * returns it so that extras and actions can be checked.
 */
package com.quanolin.messengerpro.chat.social.messengerlite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanolin.messengerpro.chat.social.messengerlite.ui.T_ConversationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class T_MainButtonActivityTest {
    private T_MainButtonActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(T_MainButtonActivity.class).setup().get();
    }

    private Intent click(int id, Class<? extends Activity> screen) {
        activity.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void buttonsOpenTheirScreens() {
        int[] tabs = {R.id.feed, R.id.friends, R.id.notification, R.id.more};
        for (int k = 0; k < tabs.length; k++) {
            // The four tab buttons pass kgf 1 to 4 in order, which the tabbed screen maps to tabs
            // 0 to 3.
            assertEquals(k + 1, click(tabs[k], T_MainActivity.class).getIntExtra("kgf", -1));
        }
        // Messenger and search open the same conversation screen and differ only in the intent
        // action.
        assertEquals("action_conversation", click(R.id.messenger, T_ConversationActivity.class).getAction());
        assertEquals("action_search", click(R.id.search, T_ConversationActivity.class).getAction());
        // seeAll opens the T_MainActivity in the SecondApp package, not the tabbed screen tested
        // above.
        click(R.id.seeAll, com.quanolin.messengerpro.chat.social.messengerlite.SecondApp.T_MainActivity.class);
    }

    @Test
    public void siteStripTapOpensItsSite() {
        String[][] sites = {{"Twitter", "https://www.twitter.com"}, {"Instagram", "https://www.instagram.com"},
                {"Facebook", "https://www.facebook.com"}};
        RecyclerView strip = activity.findViewById(R.id.recyclerView);
        // The strip must hold exactly these three sites, in this order.
        assertEquals(sites.length, strip.getAdapter().getItemCount());
        for (int i = 0; i < sites.length; i++) {
            // setup() has already laid the strip out, so each of these positions has a view
            // holder.
            View item = strip.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(sites[i][0], ((TextView) item.findViewById(R.id.tv_site_title)).getText().toString());
            item.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(sites[i][1]), intent.getData());
        }
    }

    @Test
    public void bannerHiddenWhenAdFails() {
        assertEquals(View.GONE, activity.findViewById(R.id.iv_banner).getVisibility());
    }
}
