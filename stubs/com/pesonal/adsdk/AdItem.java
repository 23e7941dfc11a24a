// Stand-in for the ad SDK's promoted app of the ad list (com.pesonal.adsdk), as its server would
// list it. The name may be "name,link".
package com.pesonal.adsdk;

public class AdItem {
    private final String appName;
    private final String appPackage;
    private final String rating;
    private final String iconUrl;
    private final boolean installed;

    public AdItem(String appName, String appPackage, String rating, String iconUrl, boolean installed) {
        this.appName = appName;
        this.appPackage = appPackage;
        this.rating = rating;
        this.iconUrl = iconUrl;
        this.installed = installed;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getRating() {
        return rating;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isInstalled() {
        return installed;
    }
}
