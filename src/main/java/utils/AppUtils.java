/*
 * Thin aliases that forward to NetworkUtils, so both names give the same connectivity check and
 * store link.
 */
package utils;

import android.content.Context;

public class AppUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isOnline(context);
    }

    public static String getPlayStoreUrl(String packageName) {
        return NetworkUtils.getStoreLink(packageName);
    }
}
