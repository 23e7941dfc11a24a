/*
 * Asks for Android runtime permissions and reports one overall answer through a callback. request
 * stores the activity, request code and callback in fields, then either answers at once or asks
 * the system for only the permissions not yet granted. A system answer comes back later and must
 * be passed in through handleResult, which reads the stored code and callback. One helper holds
 * one pending request, so a second request call replaces the first one's code and callback.
 */
package com.quanolin.messengerpro.chat.social.messengerlite;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }

    private Activity activity;
    private int requestCode;
    private PermissionCallback callback;

    /**
     * onGranted runs at once, before this returns, when the platform has no runtime permissions or
     * nothing is missing; otherwise the answer waits for handleResult.
     */
    public void request(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;

        if (needsRuntimePermission()) {
            requestMissing(permissions, requestCode);
        } else {
            this.callback.onGranted();
        }
    }

    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers for other request codes belong to someone else and are ignored, so the stored
        // callback stays pending.
        if (requestCode != this.requestCode) return;

        // An empty grantResults means the request was interrupted, as when a rebuilt screen asks
        // while the earlier request is still open; its answer comes later, so nothing is reported.
        // A single refused permission counts as denied.
        if (grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    callback.onDenied();
                    return;
                }
            }
            callback.onGranted();
        }
    }

    private boolean needsRuntimePermission() {
        // Runtime permissions started with API 23; on older platforms install-time grants stand,
        // so every request counts as granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private void requestMissing(String[] permissions, int requestCode) {
        String[] denied = filterDenied(permissions);

        // An empty permissions array also lands here, so asking for nothing reports onGranted.
        if (denied.length == 0) {
            callback.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, denied, requestCode);
        }
    }

    /**
     * Keeps the input order and any duplicates; for example, if only the second of three
     * permissions is missing, the result is a one-element array holding it.
     */
    private String[] filterDenied(String[] permissions) {
        ArrayList<String> list = new ArrayList<>();

        for (String permission : permissions) {
            if (!isGranted(permission)) {
                list.add(permission);
            }
        }
        return list.toArray(new String[0]);
    }

    private boolean isGranted(String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
