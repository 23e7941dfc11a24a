/*
 * Shows a web page for uploading a photo and answers the page's file-picker requests with an image
 * chosen through the system content picker. When the page asks for a file, the WebView callback is
 * kept in a field and a chooser is started with request code 1. onActivityResult later passes the
 * chosen address, or null on cancel or failure, to that callback and clears it. The field is the
 * only state shared between the two steps, and a callback must be answered before it is dropped so
 * the page is not left waiting.
 */
package com.quanolin.messengerpro.chat.social.messengerlite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import util.CustomWebViewClient;

@SuppressLint("WrongConstant")
public class T_QuickUploadData extends FragmentActivity {

	private WebView webView;
	private Uri photoUri=null;
	private Toolbar toolbar;
	private ValueCallback<Uri> legacyFileCallback;
	/**
	 * Holds the pending picker callback between onShowFileChooser and onActivityResult; null when
	 * no request is open.
	 */
	private ValueCallback<Uri[]> filePathCallback; // Lollipop+
	private String cameraImagePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the layout is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_activity_upload_photo);
		webView = findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		toolbar = findViewById(R.id.toolbarUploadPhoto);
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		toolbar.setNavigationIcon(R.drawable.ic_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		toolbar.setTitle("Upload Photo");
		webView.getSettings().setAllowFileAccess(true);
		// Loads a URL-encoded JavaScript URL; it only runs because JavaScript was enabled above.
		webView.loadUrl("javascript:(function()%7Btry%7Bdocument.querySelector('button%5Bname%3D%22view_photo%22%5D').click()%7Dcatch(_)%7Bwindow.location.href%3D%22https%3A%2F%2Fm.facebook.com%2F%3Fpageload%3Dcomposer_photo%22%7D%7D)()");
		webView.setWebViewClient(new CustomWebViewClient(webView, this));
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {

			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
											 WebChromeClient.FileChooserParams fileChooserParams) {
				// A new request while one is open answers the old callback with null first, so the
				// page that asked earlier stops waiting.
				if (T_QuickUploadData.this.filePathCallback != null) {
					T_QuickUploadData.this.filePathCallback.onReceiveValue(null);
				}
				T_QuickUploadData.this.filePathCallback = filePathCallback;

				// File select intent
				Intent intentSelect = new Intent(Intent.ACTION_GET_CONTENT);
				intentSelect.addCategory(Intent.CATEGORY_OPENABLE);
				// Limits the picker to image content that can be opened as a stream.
				intentSelect.setType("image/*");

				Intent chooserIntent = Intent.createChooser(intentSelect, "File Chooser");
				// Request code 1 is the value onActivityResult checks to route the answer back to
				// the stored callback.
				startActivityForResult(chooserIntent, 1);

				// Returning true tells the WebView this activity handles the picker and will call
				// the callback itself.
				return true;
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Before API 21 the WebView used a single-address callback, so that older callback is
		// answered in its own branch.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// Legacy handling for pre-Lollipop devices
			if (requestCode == 1) {
				if (legacyFileCallback == null)
					return;

				if (resultCode == Activity.RESULT_OK) {
					Uri result = null;

					try {
						result = data == null ? photoUri : data.getData();
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "activity :" + e, Toast.LENGTH_LONG).show();
					}

					legacyFileCallback.onReceiveValue(result);
					legacyFileCallback = null;
				}
				// After a successful result the callback was already cleared, so this only answers
				// null for a canceled or failed pick.
				if (legacyFileCallback != null) {
					legacyFileCallback.onReceiveValue(null);
					legacyFileCallback = null;
				}
			}
		}

		// Handle Lollipop+ devices
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// A result with code 1 but no pending callback is passed to the superclass, as are all
			// other codes.
			if (requestCode == 1 && filePathCallback != null) {
				if (resultCode == Activity.RESULT_OK) {
					// With no returned data, the camera file path is used if one is set; otherwise
					// the callback stays open and is answered with null below.
					if (data == null || data.getData() == null) {
						if (cameraImagePath != null) {
							Uri[] results = new Uri[]{Uri.parse(cameraImagePath)};
							filePathCallback.onReceiveValue(results);
							filePathCallback = null;
						}
					} else {

						// Example: a picked gallery image returns a content address, which is
						// wrapped as a one-element array for the page.
						if (data.getDataString() != null) {
							Uri[] results = new Uri[]{Uri.parse(data.getDataString())};
							filePathCallback.onReceiveValue(results);
							filePathCallback = null;
						}
					}
				}
				// Anything still pending here, such as a canceled pick with a non-OK result code,
				// gets null so the page can ask again.
				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null);
					filePathCallback = null;
				}
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
