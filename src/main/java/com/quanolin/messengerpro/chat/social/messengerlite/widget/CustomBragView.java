/*
 * Builds the tab icon in code as a FrameLayout with two children. The first is a centered
 * ImageView, reached through getImgMain so callers can set its image. The second is a square badge
 * in the badge color and badge size. The badge is visible from construction until hideCount
 * removes it from layout.
 */
package com.quanolin.messengerpro.chat.social.messengerlite.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quanolin.messengerpro.chat.social.messengerlite.R;

/**
 * A tab icon with a badge in its top end corner that marks new items.
 */
public class CustomBragView extends FrameLayout {
    private final ImageView imgMain;
    private final View count;

    public CustomBragView(Context context) {
        super(context);
        imgMain = new ImageView(context);
        addView(imgMain, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        count = new View(context);
        count.setBackgroundColor(getResources().getColor(R.color.badge));
        int size = getResources().getDimensionPixelSize(R.dimen.badge_size);
        addView(count, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public ImageView getImgMain() {
        return imgMain;
    }

    public void hideCount() {
        count.setVisibility(View.GONE);
    }
}
