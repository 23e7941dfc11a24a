/*
 * Shows a full-screen two-column grid of website shortcuts, with ads placed around it and a camera
 * and storage permission request at start. onCreate inflates the layout, starts ad loading and the
 * native ad, asks for missing permissions, wires the back button, and then fills three parallel
 * lists whose entries at the same position form one tile, handing them to ItemListAdapter.
 * Permission answers return to onRequestPermissionsResult under request code 1, which every
 * request in this class uses, and a denial can lead to a dialog that asks again. The ad manager is
 * also called on resume, back press and destroy.
 */
package com.quanolin.messengerpro.chat.social.messengerlite.SecondApp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanolin.messengerpro.chat.social.messengerlite.R;
import com.pesonal.adsdk.AdManager;

import java.util.ArrayList;

/**
 * Silences lint's WrongConstant check for every member of the class, not just one call.
 */
@SuppressLint("WrongConstant")
public class T_MainActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate after setContentView, because a lookup made before the layout is
     * inflated finds nothing.
     */
    ImageView backButton;

    /**
     * Drawable resource ids, one per tile. Position i here, in titles and in urls describes the
     * same tile, so the three lists must always grow together and keep equal sizes.
     */
    private ArrayList<Integer> iconIds;
    private ArrayList<String> titles;
    private ArrayList<String> urls;

    /**
     * The lists start empty and are filled only by loadSocialSites, so the grid has nothing to
     * show until onCreate reaches that call.
     */
    public T_MainActivity() {
        this.iconIds = new ArrayList<>();
        this.titles = new ArrayList<>();
        this.urls = new ArrayList<>();

    }


    /**
     * Returns true only when all three permissions are already held. Otherwise it asks for just
     * the missing ones and returns false before the user has answered. For example, with camera
     * granted and both storage permissions refused, it requests a two-element array and returns
     * false.
     */
    private boolean requestPermissionsIfNeeded() {
        int readStoragePermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int cameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        int writeStoragePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        ArrayList<String> missingPermissions = new ArrayList<>();
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add("android.permission.CAMERA");
        }
        if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (missingPermissions.isEmpty()) {
            return true;
        } else {
            // Code 1 is the value onRequestPermissionsResult checks, so the user's answer is
            // routed there.
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), 1);
            return false;
        }
    }

    /**
     * Appends one icon, title and URL per site, then builds the grid. The lists are only appended
     * to and never cleared, so a second call on the same instance would show every tile twice.
     * Each block adds to all three lists in the same order, which keeps the indexes aligned. A
     * block that adds to only one or two lists would shift every later tile's link or icon.
     */
    private void loadSocialSites() {
        this.iconIds.add(R.drawable.google);
        this.titles.add("Google");
        this.urls.add("https://www.google.com");

        this.iconIds.add(R.drawable.facebook);
        this.titles.add("Facebook");
        this.urls.add("https://www.facebook.com");

        this.iconIds.add(R.drawable.twitter);
        this.titles.add("Twitter");
        this.urls.add("https://www.twitter.com");

        this.iconIds.add(R.drawable.instagram);
        this.titles.add("Instagram");
        this.urls.add("https://www.instagram.com");

        this.iconIds.add(R.drawable.linkedin);
        this.titles.add("Linkedin");
        this.urls.add("https://www.linkedin.com");

        this.iconIds.add(R.drawable.googleplus);
        this.titles.add("Google +");
        this.urls.add("https://plus.google.com/discover");

        this.iconIds.add(R.drawable.pinterest);
        this.titles.add("Pinterest");
        this.urls.add("https://www.pinterest.com");

        this.iconIds.add(R.drawable.tiktok);
        this.titles.add("TikTok Trending");
        this.urls.add("https://www.tiktok.com/en/trending");

        this.iconIds.add(R.drawable.quora);
        this.titles.add("Quora");
        this.urls.add("https://www.quora.com/");

        this.iconIds.add(R.drawable.messenger);
        this.titles.add("Messenger");
        this.urls.add("https://www.facebook.com/messages/");

        this.iconIds.add(R.drawable.alibaba);
        this.titles.add("Alibaba");
        this.urls.add("https://www.alibaba.com/");

        this.iconIds.add(R.drawable.vk);
        this.titles.add("VK");
        this.urls.add("https://www.vk.com");

        this.iconIds.add(R.drawable.amazonin);
        this.titles.add("Amazon.in");
        this.urls.add("https://www.amazon.in");

        this.iconIds.add(R.drawable.amazon);
        this.titles.add("Amazon");
        this.urls.add("https://www.amazon.com");

        this.iconIds.add(R.drawable.tumblr);
        this.titles.add("Tumblr");
        this.urls.add("https://www.tumblr.com");

        this.iconIds.add(R.drawable.telegram);
        this.titles.add("Telegram");
        this.urls.add("https://telegram.org/");


        this.iconIds.add(R.drawable.snapchat);
        this.titles.add("Snapchat");
        this.urls.add("https://accounts.snapchat.com");

        this.iconIds.add(R.drawable.vine);
        this.titles.add("Vine");
        this.urls.add("https://www.vine.co/");

        this.iconIds.add(R.drawable.ebay);
        this.titles.add("Ebay");
        this.urls.add("https://www.ebay.com/");

        this.iconIds.add(R.drawable.ghost);
        this.titles.add("Ghost");
        this.urls.add("https://www.ghost.org");

        this.iconIds.add(R.drawable.blogger);
        this.titles.add("Blogger");
        this.urls.add("https://www.blogger.com/");

        this.iconIds.add(R.drawable.adsense);
        this.titles.add("Adsense");
        this.urls.add("https://www.adsense.com/");

        this.iconIds.add(R.drawable.bing);
        this.titles.add("Bing");
        this.urls.add("https://www.bing.com");

        this.iconIds.add(R.drawable.admobjpg);
        this.titles.add("Admob");
        this.urls.add("https://www.admob.com/");

        this.iconIds.add(R.drawable.twitch);
        this.titles.add("Twitch");
        this.urls.add("https://www.twitch.tv");

        this.iconIds.add(R.drawable.spotify);
        this.titles.add("Spotify");
        this.urls.add("https://www.spotify.com");

        this.iconIds.add(R.drawable.wordpress);
        this.titles.add("Wordpress");
        this.urls.add("https://www.wordpress.com/");

        this.iconIds.add(R.drawable.flickr);
        this.titles.add("Flickr");
        this.urls.add("https://www.flickr.com/");

        this.iconIds.add(R.drawable.gaglogo);
        this.titles.add("9gag");
        this.urls.add("https://www.9gag.com/");

        this.iconIds.add(R.drawable.reddit);
        this.titles.add("Reddit");
        this.urls.add("https://www.reddit.com/");

        this.iconIds.add(R.drawable.hi5);
        this.titles.add("Hi5");
        this.urls.add("https://www.hi5.com/");

        this.iconIds.add(R.drawable.aliexpress);
        this.titles.add("Aliexpress");
        this.urls.add("https://www.aliexpress.com/");

        this.iconIds.add(R.drawable.soundcloud);
        this.titles.add("SoundCloud");
        this.urls.add("https://www.soundcloud.com/");

        this.iconIds.add(R.drawable.slack);
        this.titles.add("Slack");
        this.urls.add("https://www.slack.com/");

        this.iconIds.add(R.drawable.classmates);
        this.titles.add("Classmates");
        this.urls.add("https://www.classmates.com/");

        this.iconIds.add(R.drawable.medium);
        this.titles.add("Medium");
        this.urls.add("https://www.medium.com/");

        this.iconIds.add(R.drawable.jumia);
        this.titles.add("Jumia");
        this.urls.add("https://www.jumia.com/");

        this.iconIds.add(R.drawable.buzzfeed);
        this.titles.add("Buzzfeed");
        this.urls.add("https://www.buzzfeed.com/");

        this.iconIds.add(R.drawable.couchsurfing);
        this.titles.add("Couchsurfing");
        this.urls.add("https://www.couchsurfing.com/");

        this.iconIds.add(R.drawable.outlook);
        this.titles.add("Outlook");
        this.urls.add("https://www.outlook.com/");

        this.iconIds.add(R.drawable.fastmail);
        this.titles.add("Fastmall");
        this.urls.add("https://www.fastmall.com/");

        this.iconIds.add(R.drawable.bandcamp);
        this.titles.add("Bandcamp");
        this.urls.add("https://www.bandcamp.com/");

        this.iconIds.add(R.drawable.stumbleupon);
        this.titles.add("Stumbleupon");
        this.urls.add("https://www.Stumbleupon.com/");

        this.iconIds.add(R.drawable.netflix);
        this.titles.add("Netflix");
        this.urls.add("https://www.netflix.com/");

        this.iconIds.add(R.drawable.photobucket);
        this.titles.add("PhotoBucket");
        this.urls.add("https://www.photobucket.com/");

        this.iconIds.add(R.drawable.vimeo);
        this.titles.add("Vimeo");
        this.urls.add("https://www.vimeo.com/");

        this.iconIds.add(R.drawable.wix);
        this.titles.add("Wix");
        this.urls.add("https://www.wix.com/");

        this.iconIds.add(R.drawable.yahoomail);
        this.titles.add("Yahoo Mail");
        this.urls.add("https://www.yahoo.com/");

        this.iconIds.add(R.drawable.aolmail);
        this.titles.add("AOL Mall");
        this.urls.add("https://www.aol.com/");

        this.iconIds.add(R.drawable.office);
        this.titles.add("Office");
        this.urls.add("https://www.office.com/");

        this.iconIds.add(R.drawable.foursquare);
        this.titles.add("Foursquare");
        this.urls.add("https://www.foursquare.com/");

        this.iconIds.add(R.drawable.yandex);
        this.titles.add("Yandex");
        this.urls.add("https://www.yandex.com/");

        this.iconIds.add(R.drawable.hushmail);
        this.titles.add("Hushmail");
        this.urls.add("https://www.hushmail.com/");

        this.iconIds.add(R.drawable.gmxmail);
        this.titles.add("GMX Mail");
        this.urls.add("https://www.gmx.com/");

        this.iconIds.add(R.drawable.msn);
        this.titles.add("Msn");
        this.urls.add("https://www.msn.com/");

        this.iconIds.add(R.drawable.mixcloud);
        this.titles.add("MixCloud");
        this.urls.add("https://www.mixcloud.com/");

        this.iconIds.add(R.drawable.askfm);
        this.titles.add("ASKfm");
        this.urls.add("https://www.ask.fm/");

        this.iconIds.add(R.drawable.twoo);
        this.titles.add("Too");
        this.urls.add("https://www.twoo.com/");

        this.iconIds.add(R.drawable.tagged);
        this.titles.add("Tagged");
        this.urls.add("https://www.tagged.com/");


        this.iconIds.add(R.drawable.mailru);
        this.titles.add("Mail.ru");
        this.urls.add("https://www.mail.ru/");

        this.iconIds.add(R.drawable.souq);
        this.titles.add("Souq");
        this.urls.add("https://www.souq.com/");

        this.iconIds.add(R.drawable.okru);
        this.titles.add("OK.RU");
        this.urls.add("https://www.ok.ru/");

        this.iconIds.add(R.drawable.nextdoor);
        this.titles.add("Nextdoor");
        this.urls.add("https://www.nextdoor.com/");

        this.iconIds.add(R.drawable.mailcom);
        this.titles.add("Mail.com");
        this.urls.add("https://www.mail.com/");

        this.iconIds.add(R.drawable.funnyordia);
        this.titles.add("Funny or Dia");
        this.urls.add("https://www.funnyordie.com/");

        this.iconIds.add(R.drawable.skyrock);
        this.titles.add("Skyrock");
        this.urls.add("https://www.skyrock.com/");

        this.iconIds.add(R.drawable.accuweather);
        this.titles.add("Accuweather");
        this.urls.add("https://www.accuweather.com/");

        this.iconIds.add(R.drawable.svbtle);
        this.titles.add("SVBTLE");
        this.urls.add("https://www.svbtle.com/");

        this.iconIds.add(R.drawable.deviantart);
        this.titles.add("Devian Art");
        this.urls.add("https://www.deviantart.com/");

        this.iconIds.add(R.drawable.yelp);
        this.titles.add("Yelp");
        this.urls.add("https://www.yelp.com/");

        this.iconIds.add(R.drawable.penzu);
        this.titles.add("Penzu");
        this.urls.add("https://www.penzu.com/");

        this.iconIds.add(R.drawable.xing);
        this.titles.add("XING");
        this.urls.add("https://www.xing.com/");

        this.iconIds.add(R.drawable.wayn);
        this.titles.add("WAYN");
        this.urls.add("https://www.wayn.com/");


        this.iconIds.add(R.drawable.lastfm);
        this.titles.add("Last.fm");
        this.urls.add("https://www.last.fm/");

        this.iconIds.add(R.drawable.livejournalpng);
        this.titles.add("LiveJournal");
        this.urls.add("https://www.livejournal.com/");

        this.iconIds.add(R.drawable.box);
        this.titles.add("Box");
        this.urls.add("https://www.box.com/");

        this.iconIds.add(R.drawable.gaia);
        this.titles.add("Gaia");
        this.urls.add("https://www.gaia.com/");

        this.iconIds.add(R.drawable.myspace);
        this.titles.add("Myspace");
        this.urls.add("https://www.myspace.com/");

        this.iconIds.add(R.drawable.wikipedia);
        this.titles.add("Wikipedia");
        this.urls.add("https://www.wikipedia.org/");


        // Called last so the adapter receives the finished lists, all 79 entries long.
        setupRecyclerView();

    }


    /**
     * Needs the layout inflated by setContentView, since it looks up the grid view by id. Two
     * spans lay the 79 entries out in 40 rows, and the last row holds a single tile.
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter gets the same list objects, not copies, in the order titles, icons, URLs.
        // That order differs from the field declaration order, so swapping arguments here would
        // mismatch types or content.
        recyclerView.setAdapter(new ItemListAdapter(this, titles, iconIds, urls));
    }


    /**
     * Explains the need before asking again, but only when the system reports that a rationale is
     * due, meaning read storage was refused earlier without "don't ask again". In every other case
     * it asks for read storage at once.
     */
    private void showPermissionRationale() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Permission Needed");
            // With cancelling turned off, the user can leave the dialog only through one of its
            // two buttons.
            builder.setCancelable(false);
            builder.setMessage("This permission is needed to show WhatsApp Status and using Social Media");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Asks only for read storage, not the full set, and uses code 1 so the answer
                    // also reaches onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(T_MainActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
            return;
        }
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
    }

    // Shows the rationale for each missing permission; always reports true.
    public boolean verifyPermissions(Context context, String... permissions) {
        // Does nothing below API 23, where permissions are granted at install, or when either
        // argument is null. Each missing permission triggers its own call, so with write and read
        // storage both missing, showPermissionRationale runs twice and can open two dialogs or two
        // requests.
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionRationale();
                }
            }
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the ad manager's back-press hook.
        super.onBackPressed();
        AdManager.getInstance(this).onBackPressedAds();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar for this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_activity_main);

        // Both callbacks are empty, so a failed ad load changes nothing on screen and the grid
        // still appears.
        AdManager.getInstance(this).loadAds(this, new AdManager.LoadCallback() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onFailed() {
            }
        });
        // The container is looked up here, after setContentView, so it exists. As with loading,
        // the outcome is ignored.
        AdManager.getInstance(this).showNativeAd(this, findViewById(R.id.native_ad_container), new AdManager.NativeCallback() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onFailed() {
            }
        });

        // The permission prompt is asynchronous. The grid below is filled whether or not the user
        // grants anything.
        boolean permissionsGranted = requestPermissionsIfNeeded();
        backButton = findViewById(R.id.id_back);

        // Routes the on-screen button through onBackPressed, so the ad manager's back-press hook
        // runs for it as well as for the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A second request while the first is open would be dropped with an empty result, so the
        // rationale check runs only when nothing was asked.
        if (Build.VERSION.SDK_INT >= 23 && permissionsGranted) {
            String[] neededPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (!verifyPermissions(this, neededPermissions)) {
                requestPermissions(neededPermissions, 1);
            }
        }

        // Runs last, after the layout exists, so setupRecyclerView can find the grid.
        loadSocialSites();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the ad manager to tear down after the activity's own destroy steps have run.
        AdManager.getInstance(this).destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both callbacks are empty, so whatever happens on resume leaves the screen as it is.
        AdManager.getInstance(this).onResumeAds(this, new AdManager.ResumeCallback() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every request in this class uses code 1, so any other code is ignored here.
        if (requestCode == 1) {
            // Any refused permission counts as a denial, as does an empty result array, which
            // arrives when the request is interrupted. The dialog appears only while the system
            // still allows a rationale. After "don't ask again", a denial shows nothing.
            boolean denied = grantResults.length <= 0;
            for (int result : grantResults) {
                // For example, results of granted then refused give denied as true, and a single
                // refusal is enough.
                denied |= result != PackageManager.PERMISSION_GRANTED;
            }
            // The rationale check looks only at read storage, so a refusal that covers only camera
            // or write storage shows nothing while read storage is granted.
            if (denied && ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Permission Needed");
                builder.setCancelable(false);
                builder.setMessage("This permission is needed to show WhatsApp Status and Deleted Files");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Choosing OK asks for read storage again, and its answer comes back to
                        // this same method, so the dialog can reappear until the user grants it or
                        // picks "don't ask again".
                        ActivityCompat.requestPermissions(T_MainActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
                // The toast appears together with the dialog, not after the user picks a button.
                Toast.makeText(this, "You must grant permission", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
