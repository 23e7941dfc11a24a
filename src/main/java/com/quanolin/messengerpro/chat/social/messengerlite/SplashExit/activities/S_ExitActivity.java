/*
 * Runs the exit screen: a three-column grid of promoted apps from AdManager's exit list, and a
 * translucent rate dialog that advertises one of them. onResume registers a connectivity receiver
 * that calls refreshAppList, and onPause unregisters it, so the grid is reloaded whenever
 * connectivity changes while the screen is in front. The apps field is shared by the grid, the
 * dialog and onResume: showAppList replaces it, and the dialog code picks the first app not
 * installed and stores its position in appIndex. Back presses are ignored; the dialog's cancel
 * action leaves through S_ThankyouActivity.
 */
package com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanolin.messengerpro.chat.social.messengerlite.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.AppItem;

import java.util.ArrayList;

import adapters.AppListAdapter;
import utils.AppUtils;

public class S_ExitActivity extends AppCompatActivity implements View.OnClickListener {
    private Dialog rateDialog;
    private RecyclerView recyclerView;
    private com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.Receiver.S_NetworkChangeReceiver receiver;
    private LinearLayout noInternetLayout;
    private AppListAdapter adapter;
    /**
     * Starts empty and is replaced only by a non-empty list in showAppList; while it is empty, the
     * dialog hides its promotion area.
     */
    ArrayList<AppItem> apps = new ArrayList<>();
    private RelativeLayout adLayout;
    ImageView icon;
    TextView title,rateNumber,subtitle;
    Button installButton;
    /**
     * Position in apps of the app the dialog promotes; the install button reads it when clicked,
     * not when its listener is built, so a reselection in onResume changes the target.
     */
    int appIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_exit);

        setupViews();

    }

    private void setupViews() {
        TextView trendingTextview = findViewById(R.id.trending);
        trendingTextview.setAnimation(AnimationUtils.loadAnimation(this,R.anim.s_name_left_to_right));

        findViewById(R.id.iv_exit).startAnimation(AnimationUtils.loadAnimation(this,R.anim.s_exit_right_to_left));
        noInternetLayout = findViewById(R.id.no_internet);

        recyclerView = findViewById(R.id.rvApplist);

        recyclerView.setHasFixedSize(true);

        // Three columns, while showAppList sizes each item to a quarter of the screen width.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

    }
    /**
     * getApplicationInfo throws NameNotFoundException for a package the PackageManager does not
     * know, and that exception is turned into false.
     */
    public static boolean isPackageInstalled( Context context,String packagename) {
        try {
            context.getPackageManager().getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                // A new dialog is built on each click and the view fields below are rebound to it,
                // so onResume updates the most recently opened dialog.
                rateDialog = new Dialog(this, android.R.style.Theme_Translucent);
                rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rateDialog.setContentView(R.layout.s_rate_dialog);
                rateDialog.setCancelable(true);
                adLayout = rateDialog.findViewById(R.id.rl_ad);
                title = rateDialog.findViewById(R.id.tv_title);
                rateNumber = rateDialog.findViewById(R.id.ratenumber);
                installButton = rateDialog.findViewById(R.id.btn_install);
                icon = rateDialog.findViewById(R.id.iv_icon);
                subtitle = rateDialog.findViewById(R.id.tv_subtitle);

                TextView cancelRate = rateDialog.findViewById(R.id.cancel_rate);
                ImageView doneRate = rateDialog.findViewById(R.id.done_rate);

                if(apps.size()<1){
                    adLayout.setVisibility(View.GONE);
                }else{

                    adLayout.setVisibility(View.VISIBLE);
                    // Promote the first listed app that is not installed yet
                    if(isPackageInstalled(S_ExitActivity.this,apps.get(0).getPackageName())){
                        // Example: with apps A (installed), B (installed), C (not installed), the
                        // loop stops at i = 2, so appIndex is 2 and C is shown. If every app is
                        // installed, nothing is set, the views keep their layout contents and
                        // appIndex keeps its earlier value.
                        for(int i=1;i<apps.size();i++){
                            if(!isPackageInstalled(S_ExitActivity.this,apps.get(i).getPackageName())) {
                                appIndex = i;
                                // The name carries the display title before the first comma and,
                                // optionally, a target URI after it; a name such as "Foo,<uri>"
                                // shows Foo.
                                title.setText(apps.get(i).getName().split(",")[0]);
                                rateNumber.setText(apps.get(i).getRating());
                                Glide.with(this).load(apps.get(i).getIconUrl())
                                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(icon);

                                break;
                            }
                        }
                    }else {
                        appIndex = 0;
                        title.setText(apps.get(0).getName().split(",")[0]);
                        rateNumber.setText(apps.get(0).getRating());
                        Glide.with(this).load(apps.get(0).getIconUrl())
                                .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(icon);
                    }
                    title.setSelected(true);
                    installButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The name is split again at click time. With a second part, that
                                // URI is opened; otherwise the Play Store URL that AppUtils builds
                                // from the package name. Only ActivityNotFoundException is caught,
                                // and it shows the toast below.
                                String[] data = apps.get(appIndex).getName().split(",");

                                if(data.length>1){

                                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                            Uri.parse(data[1])));

                                }else {
                                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                            Uri.parse(AppUtils.getPlayStoreUrl(apps.get(appIndex).getPackageName()))));

                                }
                            } catch (ActivityNotFoundException anfe) {
                                Toast.makeText(S_ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                }

                doneRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Opens the store page for this app's own package through the market
                        // scheme.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }

                    }
                });
                cancelRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent in = new Intent(S_ExitActivity.this, S_ThankyouActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the current task, so the
                        // thank-you screen becomes its only activity and back cannot return here.
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(in);
                        finish();

                    }
                });
                // Any exception from show is swallowed, and the dialog then stays built but not
                // displayed.
                try {
                    rateDialog.show();

                } catch (Exception e) {}
                break;

            case R.id.exit_more:
                // openAdUrl is attempted only when a network is available; offline, a toast is
                // shown instead.
                if (AppUtils.isNetworkAvailable(S_ExitActivity.this)) {
                  openAdUrl();
                }else {
                    Toast.makeText(S_ExitActivity.this,"Please Check Internet Connenction", Toast.LENGTH_SHORT).show();

                }
                break;
            default:
                break;

        }

    }
    private void openAdUrl(){
        try{
            // The URL is read from the AdManager singleton. A null or empty value, or any
            // exception while parsing or starting the view intent, ends in the same connection
            // toast.
            if (AdManager.getInstance(S_ExitActivity.this).moreAppsUrl != null &&
                    !AdManager.getInstance(S_ExitActivity.this).moreAppsUrl.equals(""))
            {
                Uri uri = Uri.parse(AdManager.getInstance(S_ExitActivity.this).moreAppsUrl);
                startActivity(new Intent(
                        Intent.ACTION_VIEW, uri));
            }else {
                Toast.makeText(S_ExitActivity.this,"Please Check Internet Connenction", Toast.LENGTH_LONG).show();

            }

        }catch (Exception e){
            Toast.makeText(S_ExitActivity.this,"Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * A non-empty list swaps the no-internet layout for the grid and becomes the apps the dialog
     * promotes; an empty list shows the no-internet layout and leaves the previous apps in place.
     */
    private void showAppList(ArrayList<AppItem> apps){
        if (apps.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            // On a 1080-pixel-wide screen each item is 270 pixels wide, inside a three-column
            // grid.
            int itemWidth = getResources().getDisplayMetrics().widthPixels / 4;
            adapter = new AppListAdapter(S_ExitActivity.this, apps, itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            recyclerView.setAdapter(adapter);
            this.apps = apps;
        }else{
            recyclerView.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Called by the connectivity receiver; it fetches the exit list from AdManager again on each
     * call.
     */
    public void refreshAppList(){
        showAppList(AdManager.getInstance(this).getExitApps());

    }
    /**
     * Empty body, so back presses do nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume, which creates and registers a new receiver each time, so each pause
        // unregisters the receiver of the matching resume.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // rateDialog is null until the dialog has been opened once; the resulting exception
            // falls into the empty catch, so the receiver below is still registered. While the
            // dialog is showing, the promoted app is chosen again, so an app installed while
            // paused is skipped, and this path also fills the subtitle, which onClick does not.
            if(rateDialog.isShowing()){
                if (apps.size() < 1) {
                    adLayout.setVisibility(View.GONE);
                }else {
                    adLayout.setVisibility(View.VISIBLE);
                    if (isPackageInstalled(S_ExitActivity.this, apps.get(0).getPackageName())) {
                        for (int i = 1; i < apps.size(); i++) {
                            if (!isPackageInstalled(S_ExitActivity.this, apps.get(i).getPackageName())) {
                                appIndex = i;
                                title.setText(apps.get(i).getName().split(",")[0]);
                                rateNumber.setText(apps.get(i).getRating());
                                subtitle.setText(apps.get(i).getSubtitle());
                                Glide.with(this).load(apps.get(i).getIconUrl())
                                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(icon);

                                break;
                            }
                        }
                    } else {
                        appIndex = 0;
                        title.setText(apps.get(0).getName().split(",")[0]);
                        rateNumber.setText(apps.get(0).getRating());
                        subtitle.setText(apps.get(0).getSubtitle());
                        Glide.with(this).load(apps.get(0).getIconUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                                .into(icon);
                    }
                    title.setSelected(true);
                    // Replaces the listener with one of the same behaviour, which still reads
                    // appIndex at click time.
                    installButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                String[] data = apps.get(appIndex).getName().split(",");

                                if (data.length > 1) {
                                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                            Uri.parse(data[1])));
                                } else {
                                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                            Uri.parse(AppUtils.getPlayStoreUrl(apps.get(appIndex).getPackageName()))));

                                }
                            } catch (ActivityNotFoundException anfe) {
                                Toast.makeText(S_ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                }
            }
        }catch (Exception e){}
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state to
        // the receiver, and refreshAppList then runs soon after each resume.
        receiver = new com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.Receiver.S_NetworkChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, intentFilter);
    }

}
