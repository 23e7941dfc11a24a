package adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quanolin.messengerpro.chat.social.messengerlite.R;
import com.quanolin.messengerpro.chat.social.messengerlite.widget.CustomBragView;

import java.util.ArrayList;

/**
 * The web tabs. FragmentPagerAdapter adds each page under the tag "android:switcher:" + pager id +
 * ":" + position.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    // One icon per tab, in the order of the pages: feed, friend requests, notifications, more.
    private final int[] tabIcons = {R.drawable.tab_feed, R.drawable.tab_friends, R.drawable.tab_notifications, R.drawable.tab_more};
    private final Context context;
    private final ArrayList<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fragmentManager, Context context, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public View getTabView(int position) {
        CustomBragView tabView = new CustomBragView(context);
        tabView.setId(R.id.imgTab);
        tabView.getImgMain().setImageResource(tabIcons[position]);
        return tabView;
    }
}
