/*
 * Tests the WebView file chooser on the upload screen. choose() asks the screen's chrome client to
 * open a chooser, passing a callback that records each answer. onActivityResult with request code
 * 1 is then called directly to replay the picker's result. answers gets one entry per callback
 * call, and null stands for the page receiving no files.
 */
package com.quanolin.messengerpro.chat.social.messengerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class T_QuickUploadDataTest {
    private final List<List<Uri>> answers = new ArrayList<>();
    /**
     * The array is copied into a list so that answers compare by value; a null array stays null.
     */
    private final ValueCallback<Uri[]> callback = value -> answers.add(value == null ? null : Arrays.asList(value));
    private T_QuickUploadData activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(T_QuickUploadData.class).setup().get();
    }

    private boolean choose() {
        WebView web = activity.findViewById(R.id.webView1);
        return shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
    }

    @Test
    public void pickedImageIsHandedToPage() {
        assertTrue(choose());
        // The chooser is started for result with code 1 and wraps an image-only GET_CONTENT
        // intent.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri image = Uri.parse("content://media/external/images/media/7");
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(Arrays.asList(Arrays.asList(image)), answers);
    }

    @Test
    public void noImageOrCancelAnswersNullOnce() {
        choose();
        // An OK result without data and a cancel each answer the page with null.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList((List<Uri>) null), answers);
        choose();
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(null, null), answers);
        choose();
        // A second chooser opened while the first is still pending answers that first callback
        // with null, which gives the third null.
        choose();
        assertEquals(Arrays.asList(null, null, null), answers);
    }
}
