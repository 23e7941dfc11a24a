/*
 * Shows a home screen of image buttons that lead into the app's other screens. Four buttons open
 * the tabs screen with a "kgf" extra from 1 to 4, which picks its start page. The messenger and
 * search buttons open the conversation screen with an action string that says what it should show.
 * The see-all button opens a second main screen in another package, and a horizontal list shows
 * three link items built from three parallel lists. A banner ad loads at the start, and its
 * outcome decides whether a banner image is shown.
 */
package com.quanolin.messengerpro.chat.social.messengerlite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanolin.messengerpro.chat.social.messengerlite.ui.T_ConversationActivity;
import com.pesonal.adsdk.AdManager;

import java.util.ArrayList;

public class T_MainButtonActivity extends AppCompatActivity {
    ImageView feedButton, messengerButton, friendsButton, notificationButton,moreButton,searchButton, seeAllButton;
    /**
     * icons, titles and urls are parallel lists: the same index in each describes one list item,
     * so they must always be added to together.
     */
    private ArrayList<Integer> icons= new ArrayList<>();
    private ArrayList<String> titles= new ArrayList<>();
    private ArrayList<String> urls= new ArrayList<>();
    /**
     * Adds to the lists on every call, so calling it twice would repeat the three items; it runs
     * once from onCreate.
     */
    private void setupItems(){
        icons.add(R.drawable.twittermain);
        titles.add("Twitter");
        urls.add("https://www.twitter.com");
        icons.add(R.drawable.insta);
        titles.add("Instagram");
        urls.add("https://www.instagram.com");
        icons.add(R.drawable.fb);
        titles.add("Facebook");
        urls.add("https://www.facebook.com");
        // The list needs the filled lists and the inflated layout, so this runs last and only
        // after setContentView.
        setupRecycler();
    }
    private void setupRecycler(){
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        // The third argument reverses the layout, so the first item added is drawn at the end edge
        // of the row instead of the start.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.HORIZONTAL,true);
        recyclerView.setLayoutManager(layoutManager);

        com.quanolin.messengerpro.chat.social.messengerlite.SecondApp.ItemListAdapter adapter = new com.quanolin.messengerpro.chat.social.messengerlite.SecondApp.ItemListAdapter(this,titles,icons,urls);
        recyclerView.setAdapter(adapter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_activity_main_button);
        // The image is shown when the banner loads and hidden when it fails, so the screen never
        // keeps an empty banner slot.
        AdManager.getInstance(this).loadBannerAd(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {
            @Override
            public void onSuccess() {
                ImageView bannerAd = findViewById(R.id.iv_banner);
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure() {
                ImageView bannerAd = findViewById(R.id.iv_banner);
                bannerAd.setVisibility(View.GONE);
            }
        });
        feedButton = findViewById(R.id.feed);
        messengerButton = findViewById(R.id.messenger);
        friendsButton = findViewById(R.id.friends);
        notificationButton = findViewById(R.id.notification);
        seeAllButton = findViewById(R.id.seeAll);
        moreButton = findViewById(R.id.more);
        searchButton = findViewById(R.id.search);
        // Runs after setContentView because setupRecycler looks up the list view in the inflated
        // layout.
        setupItems();
        seeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(T_MainButtonActivity.this, com.quanolin.messengerpro.chat.social.messengerlite.SecondApp.T_MainActivity.class);
                startActivity (i);
            }
        });
        feedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // kgf 1 makes the tabs screen open on its first page; the other buttons pass 2, 3
                // and 4 for the next pages.
                Intent i = new Intent(T_MainButtonActivity.this, T_MainActivity.class).putExtra("kgf", 1);
                startActivity (i);
            }
        });
        messengerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newIntent = new Intent(T_MainButtonActivity.this, T_ConversationActivity.class);
                // The same action string the conversation button on the tabs screen sends.
                newIntent.setAction("action_conversation");
                T_MainButtonActivity.this.startActivity(newIntent);            }
        });
        friendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(T_MainButtonActivity.this, T_MainActivity.class).putExtra("kgf", 2);
                startActivity (i);
            }
        });
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(T_MainButtonActivity.this, T_MainActivity.class).putExtra("kgf", 3);
                startActivity (i);
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(T_MainButtonActivity.this, T_MainActivity.class).putExtra("kgf", 4);
                startActivity (i);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent conversationIntent = new Intent(T_MainButtonActivity.this, T_ConversationActivity.class);
                // The same action string the search button on the tabs screen sends.
                conversationIntent.setAction("action_search");
                T_MainButtonActivity.this.startActivity(conversationIntent);
            }
        });
    }

}
