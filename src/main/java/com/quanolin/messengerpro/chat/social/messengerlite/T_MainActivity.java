/*
 * Hosts four web-page fragments in a swipeable pager with a tab strip, a header title that follows
 * the selected tab, and back navigation that first goes back inside the current page's web
 * history. onCreate sets up the views, builds the fragments, wires them to the pager and tabs,
 * then opens the tab chosen by the "kgf" extra. Calls must run in that order: setupViewPager reads
 * the fragments list and the views that initViews finds. It also loads ads, starts
 * BackgroundService when created and again on each stop, and on API 23 and above asks for storage
 * and location permissions through PermissionHelper.
 */
package com.quanolin.messengerpro.chat.social.messengerlite;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import adapter.ViewPagerAdapter;
import service.BackgroundService;
import app.web.BaseWebFragment;
import app.web.BaseWebFragment2;
import app.web.FourthUrlFragment;
import app.web.HelpWebFragment;
import app.web.SecondUrlFragment;
import app.web.ThirdUrlFragment;

import com.quanolin.messengerpro.chat.social.messengerlite.ui.T_ConversationActivity;
import com.quanolin.messengerpro.chat.social.messengerlite.widget.CustomBragView;
import com.google.android.material.tabs.TabLayout;
import com.pesonal.adsdk.AdManager;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class T_MainActivity extends AppCompatActivity {

    ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView conversationButton;
    private ImageView searchButton;
    private ViewPagerAdapter pagerAdapter;
    Fragment feedsFragment;
    Fragment requestsFragment;
    Fragment notificationsFragment;
    Fragment moreFragment;
    private TextView headerText;
    private View blurView;
    ProgressDialog loadingDialog;
    private PermissionHelper permissionHelper;

    ArrayList<Fragment> fragments;
    /**
     * Indexed by page position, so its order must match the order createFragments adds fragments
     * in; four entries for four pages.
     */
    int[] tabTitles = {R.string.new_feeds, R.string.friend_request, R.string.notifications, R.string.more};



    private void initViews() {
        LinearLayout llMain = findViewById(R.id.llMain);
        blurView = findViewById(R.id.viewBlur);
        checkSavedPassword(this);
        RelativeLayout llHeader = findViewById(R.id.llHeader);
        headerText = findViewById(R.id.tvHeader);
        conversationButton = findViewById(R.id.imgConversation);
        conversationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent conversationIntent = new Intent(T_MainActivity.this, T_ConversationActivity.class);
                conversationIntent.setAction("action_conversation");
                T_MainActivity.this.startActivity(conversationIntent);
            }
        });
        searchButton = findViewById(R.id.imgSearch);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent conversationIntent = new Intent(T_MainActivity.this, T_ConversationActivity.class);
                conversationIntent.setAction("action_search");
                T_MainActivity.this.startActivity(conversationIntent);
            }
        });
        TabLayout slidingTabs = findViewById(R.id.sliding_tabs);
        viewPager = findViewById(R.id.viewpager);
    }

    /**
     * Example: a pager with id 5 and position 2 gives "android:switcher:5:2"; getFragmentAt looks
     * fragments up under this tag.
     */
    private static String switcherTag(int viewId, int tabId) {
        return "android:switcher:" + viewId + ":" + tabId;
    }

    /**
     * Any failure, such as a tab with no custom view, is caught and printed, so the selection
     * logic never stops on one bad tab.
     */
    private void updateTabIcon(final TabLayout.Tab tab, boolean isSelected, final int position) {
        try {
            // The tab's custom view is read through the public getter
            View tabView = tab.getCustomView();
            CustomBragView customBragView = tabView.findViewById(R.id.imgTab);
            ImageView imgMain = customBragView.getImgMain();
            // position is the selected page, not this tab's index, so while page 2 is selected
            // each tab updated in the loop has its count hidden.
            if (position == 2) {
                customBragView.hideCount();
            }
            // The selected tab's icon is tinted a fixed blue and the others take the silver color
            // resource.
            imgMain.setColorFilter(isSelected ? Color.parseColor("#1476FF") : getResources().getColor(R.color.silver));
            tab.setCustomView(tabView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Request code 123 is the only code the helper accepts in handleResult. A denial issues the
     * same request again while the system would still show its dialog for one of them.
     */
    public void requestAppPermissions() {
        // A fresh helper replaces any earlier one, and it is the one onRequestPermissionsResult
        // forwards to; it is set only when this method runs.
        permissionHelper = new PermissionHelper();
        final String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        permissionHelper.request(
                this,
                permissions,
                123,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {}

                    @Override
                    public void onDenied() {
                        // After "don't ask again", or an automatic denial, the system refuses a new
                        // request at once, so asking then would loop.
                        for (String permission : permissions) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(T_MainActivity.this, permission)) {
                                requestAppPermissions();
                                return;
                            }
                        }
                    }
                }
        );
    }
    /**
     * Each call makes new fragment instances and overwrites the four fields; list order sets page
     * positions 0 to 3, which tabTitles and the "kgf" mapping depend on.
     */
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        feedsFragment = new FourthUrlFragment();
        requestsFragment = new SecondUrlFragment();
        notificationsFragment = new HelpWebFragment();
        moreFragment = new ThirdUrlFragment();
        fragments.add(feedsFragment);
        fragments.add(requestsFragment);
        fragments.add(notificationsFragment);
        fragments.add(moreFragment);
        return fragments;
    }
    public Fragment getFragmentAt(ViewPager pager, int position) {
        // Returns null when no fragment was added under that tag.
        return getSupportFragmentManager().findFragmentByTag(switcherTag(pager.getId(), position));
    }
    public void checkSavedPassword(Context context) {
        String pass="";
        SharedPreferences settings = context.getSharedPreferences("My_data",
                Context.MODE_PRIVATE);
        pass = settings.getString("password", "");
    }

    public void setupViewPager() {
        // Needs fragments to be filled by createFragments first.
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this,fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change shows a new dialog and stores it in the field, replacing the
                // reference to any earlier one.
                loadingDialog = new ProgressDialog(T_MainActivity.this);
                loadingDialog.setTitle("Loading");
                loadingDialog.setMessage("Wait while loading...");
                loadingDialog.setCancelable(true);
                loadingDialog.show();
                // The local copy lets the delayed task close the dialog it belongs to, even if a
                // later page change has already replaced the field.
                final ProgressDialog shownDialog = loadingDialog;

                // Use a Handler to dismiss this page's dialog after 1.5 seconds
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shownDialog.dismiss();
                    }
                }, 1500);
                // Example: selecting position 1 shows the title from R.string.friend_request.
                headerText.setText(getResources().getString(tabTitles[position]));
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    updateTabIcon(tabLayout.getTabAt(i), i == position, position);
                }
            }
        });
        // tabLayout is only assigned here, after the listener is added; the listener reads it only
        // on a later page change, so this order holds.
        tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
        }
        // The pager does not report its first page through onPageSelected, so page 0's icon and
        // title are set here by hand.
        updateTabIcon(tabLayout.getTabAt(0), true, 0);
        headerText.setText(getResources().getString(tabTitles[0]));
    }

    @Override
    public void onBackPressed() {
        // Get the current fragment in the ViewPager
        Fragment currentFragment = getFragmentAt(viewPager, viewPager.getCurrentItem());

        // With no fragment under the tag, the back press does nothing and the screen stays open.
        if (currentFragment == null) {
            return; // Prevent null pointer exception
        }

        boolean canGoBackInWebView = false;
        if (currentFragment instanceof BaseWebFragment) {
            // Try to navigate back inside WebView
            canGoBackInWebView = ((BaseWebFragment) currentFragment).handleBackPressed();
            if (canGoBackInWebView) return;
        } else {
            // Stay on this screen if the fragment consumed the back press
            if (((BaseWebFragment2) currentFragment).goBackInWebHistory()) return;
        }

        // If the fragment didn't consume the back press, leave the screen
        super.onBackPressed();
        // Runs after the screen has been asked to finish, so the interstitial appears as it
        // leaves.
        AdManager.getInstance(this).showInterstitial();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes before
        // the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tt_activity_main);
        AdManager.getInstance(this).loadInterstitial(this, new AdManager.AdListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {

            }
        });

        AdManager.getInstance(this).loadNativeAd(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {

            }
        });
        ImageView NoInternet = findViewById(R.id.NoInternetcon);
        initViews();
        backButton = findViewById(R.id.id_back);
        // The on-screen back icon goes through the same back logic as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Missing extra gives -1, which matches no branch and leaves the first page showing.
        int tabNumber = getIntent().getIntExtra("kgf", -1);
        fragments=createFragments();
        setupViewPager();
        // "kgf" values 1 to 4 pick pages 0 to 3; for example, kgf 3 selects the notifications page
        // at index 2.
        if (tabNumber == 1) {
            // Navigate to the first tab
            viewPager.setCurrentItem(0);
        } else if (tabNumber == 2) {
            // Navigate to the second tab
            viewPager.setCurrentItem(1);
        } else if (tabNumber == 3) {
            // Navigate to the third tab
            viewPager.setCurrentItem(2);
        } else if (tabNumber == 4) {
            // Navigate to the fourth tab
            viewPager.setCurrentItem(3);
        }


        Intent i = new Intent(getApplicationContext(), BackgroundService.class);
        startService(i);


        // The helper checks the API level as well, so this guard only saves creating it on older
        // platforms.
        if (Build.VERSION.SDK_INT >= 23) {
            requestAppPermissions();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.getInstance(this).destroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper ignores any result whose request code is not the one it sent.
        permissionHelper.handleResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onStop() {
        // Sends another start request each time the screen stops; if the service is already
        // running, it just gets another start command.
        Intent i = new Intent(getApplicationContext(), BackgroundService.class);
        startService(i);
        super.onStop();
    }

}
