/*
 * Runs the first splash screen. On API 23 and later it asks for storage, location and camera
 * permissions when created, and it finishes the activity if any of those four is denied. A
 * connectivity receiver, registered in onResume and unregistered in onPause, calls loadAds.
 * loadAds requests a native ad into native_ad_container and fills a three-column grid with
 * AdManager's splash apps. The refresh action reruns loadAds when a network is available, and the
 * start action opens S_SecondSplashActivity and finishes this one; back presses are ignored.
 */
package com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanolin.messengerpro.chat.social.messengerlite.R;
import com.pesonal.adsdk.AppItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapters.AppListAdapter;
import utils.AppUtils;

public class S_FirstSplashActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.Receiver.S_NetworkChangeReceiver receiver;
    private LinearLayout noInternetLayout;
    private AppListAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_first_splash);

        // Runtime permission requests exist only from API 23; below it, permissions are granted at
        // install time.
        if (Build.VERSION.SDK_INT >= 23)
            requestRequiredPermissions();
        ImageView getstartButton = findViewById(R.id.ll_getstart);
        getstartButton.setAnimation(AnimationUtils.loadAnimation(this,R.anim.s_exit_right_to_left));

        findViewById(R.id.app_name1).startAnimation(AnimationUtils.loadAnimation(this,R.anim.s_name_left_to_right));

        noInternetLayout = findViewById(R.id.no_internet);

        recyclerView = findViewById(R.id.rvApplist);

        recyclerView.setHasFixedSize(true);

         // Three columns, while showApps sizes each item to a fifth of the screen width.
         layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

    }
    private void requestRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {

            // Only permissionsList reaches the request, and it holds every one of the four
            // permissions not yet granted.
            List<String> permissionsNeeded = new ArrayList<String>();
            final List<String> permissionsList = new ArrayList<String>();
            if (!addPermissionIfNeeded(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");
            if (!addPermissionIfNeeded(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write Storage");

            if (!addPermissionIfNeeded(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
                permissionsNeeded.add("Write Storage");
            if (!addPermissionIfNeeded(permissionsList, Manifest.permission.CAMERA))
                permissionsNeeded.add("Write Storage");
            // When all four are already granted, nothing is requested, and
            // onRequestPermissionsResult does not run with code 111.
            if (permissionsList.size() > 0) {
                // Request code 111 is the case matched in onRequestPermissionsResult.
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        111);

            }
        }
    }
    /**
     * Adds the permission to the list when it is not granted. Returns false only when it is not
     * granted and no rationale should be shown; otherwise it returns true.
     */
    private boolean addPermissionIfNeeded(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    private void showApps(ArrayList<AppItem> apps){
        if (apps.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            // On a 1080-pixel-wide screen each item is 216 pixels wide.
            int itemWidth = getResources().getDisplayMetrics().widthPixels / 5;
            adapter = new AppListAdapter(S_FirstSplashActivity.this, apps, itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }else{
            recyclerView.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Called by the connectivity receiver and by the refresh action. Both listener callbacks are
     * empty, and showApps runs right after the showNativeAd call returns, whatever the ad's
     * outcome.
     */
    public void loadAds(){
        com.pesonal.adsdk.AdManager.getInstance(S_FirstSplashActivity.this).showNativeAd(S_FirstSplashActivity.this, findViewById(R.id.native_ad_container),
                new com.pesonal.adsdk.AdManager.NativeAdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailed() {

                    }
                });
        showApps(com.pesonal.adsdk.AdManager.getInstance(S_FirstSplashActivity.this).getSplashApps());

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_getstart:
                // finish removes this splash, so back from the second splash does not return here.
                Intent i = new Intent(S_FirstSplashActivity.this, S_SecondSplashActivity.class);
                startActivity(i);
                finish();
                break;

            case R.id.iv_refresh:
                // Offline, only a toast is shown, and the ad and the grid stay as they are.
                if (AppUtils.isNetworkAvailable(S_FirstSplashActivity.this)) {
                    loadAds();
                }
                else
                    {
                    Toast.makeText(S_FirstSplashActivity.this,"No Internet Connection Found", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111: {
                // Every permission starts as granted, so one left out of the request because it
                // was already granted passes the check; the loop then overwrites entries with the
                // real results. Example: a request holding only CAMERA that is denied sets CAMERA
                // to denied, and the activity finishes. An empty results array leaves all four
                // granted.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        Toast.makeText(
                                getApplicationContext(),
                                "My App cannot run without Storage & Microphone Permissions.\nRelaunch My App or allow permissions in Applications Settings",
                                Toast.LENGTH_LONG).show();
                        // The toast is shown and the splash closes whenever any of the four
                        // permissions is denied.
                        finish();
                    }
                }
            }
            break;
            default: {
                // Other request codes go to the superclass handling.
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Balances the registration in onResume; each resume creates a new receiver, and this call
        // unregisters it.
        unregisterReceiver(receiver);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registering for the sticky connectivity broadcast delivers the current state, so
        // onReceive, and with it loadAds, runs soon after each resume.
        receiver = new com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.Receiver.S_NetworkChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, intentFilter);
    }

}
