/*
 * Checks that the conversation screen loads a page chosen by its start intent's action. pageFor()
 * builds the screen with that action and reads the last URL loaded by the WebView, which must be
 * the first child of the content root.
 */
package com.quanolin.messengerpro.chat.social.messengerlite.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class T_ConversationActivityTest {

    private static String pageFor(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), T_ConversationActivity.class).setAction(action);
        Activity activity = Robolectric.buildActivity(T_ConversationActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void actionPicksConversationOrSearchPage() {
        // These are the two actions sent by the home screen's messenger and search buttons.
        assertEquals("https://m.facebook.com/messages/", pageFor("action_conversation"));
        assertEquals("https://m.facebook.com/search/", pageFor("action_search"));
    }
}
