/*
 * Shows the thank-you screen that the second splash screen opens on an offline back press. It
 * loads a native ad, showing a fallback banner layout only if that ad fails, and slides in the
 * bottom bar. Clicks go back to the first splash screen, close every activity in the task, rate,
 * share or open more apps. Back press does nothing, so the user can leave only through these
 * buttons.
 */
package com.quanolin.messengerpro.chat.social.messengerlite.SplashExit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.quanolin.messengerpro.chat.social.messengerlite.R;
import com.pesonal.adsdk.AdManager;

import java.io.File;
import java.io.FileOutputStream;

import utils.NetworkUtils;

public class S_ThankyouActivity extends AppCompatActivity implements View.OnClickListener {
	private Uri shareImageUri;
	private LinearLayout bottomLayout;

	@Override
	public void onBackPressed() {
		// do nothing
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features are requested before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_activity_thankyou);
		AdManager.getInstance(this).loadThankYouNativeAd(this, findViewById(R.id.native_ad_container),
				new AdManager.NativeAdListener() {

					@Override
					public void onAdFailed() {
						// The fallback banner shows only when the native ad fails, and a loaded ad
						// hides it again.
						LinearLayout banner = findViewById(R.id.ll_adbanner);
						banner.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAdLoaded() {
						LinearLayout banner = findViewById(R.id.ll_adbanner);
						banner.setVisibility(View.GONE);
					}
				});

		bottomLayout = findViewById(R.id.ll_bottom);
		Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.s_exit_bottom_to_left);
		// setAnimation attaches the animation so it runs when the bottom bar is next drawn.
		bottomLayout.setAnimation(bottomAnim);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ty_no:
				startActivity(new Intent(S_ThankyouActivity.this, S_FirstSplashActivity.class));
				// Finishing means back from the first splash screen cannot return here.
				finish();
				break;
			case R.id.ty_yes:
				// Closes this activity and every activity below it in the same task affinity.
				finishAffinity();
				break;
			case R.id.iv_rate:
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.iv_share:
				shareImage();
				break;
			case R.id.iv_more:
				if (NetworkUtils.isOnline(this))
					openMoreApps();
				else {
					Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the more-apps URL from AdManager when it is non-null and non-empty; an empty URL and
	 * any exception while starting the view both end in the same toast.
	 */
	private void openMoreApps() {
		try {
			if (AdManager.getInstance(this).moreAppsUrl != null && !AdManager.getInstance(this).moreAppsUrl.equals("")) {
				Uri uri = Uri.parse(AdManager.getInstance(this).moreAppsUrl);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} else {
				Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Writes the banner as image.png in the external cache, replacing any earlier copy, and shares
	 * it with this app's store link. A write failure is rethrown unchecked, and from API 23 the
	 * URI comes from FileProvider with the "<package>.provider" authority.
	 */
	private void shareImage() {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);
		File file = new File(getExternalCacheDir() + "/image.png");
		try {
			FileOutputStream stream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.flush();
			stream.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			shareImageUri = FileProvider.getUriForFile(this,
					getPackageName() + ".provider", file);
		} else {
			shareImageUri = Uri.fromFile(file);
		}
		share.putExtra(Intent.EXTRA_STREAM, shareImageUri);
		startActivity(Intent.createChooser(share, "Share Image using"));
	}
}
