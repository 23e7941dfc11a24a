// Stand-in for the ad SDK's promoted app (com.pesonal.adsdk), as its server would list it. The
// name may be "name,link".
package com.pesonal.adsdk;

public class AppItem {
    private final String name;
    private final String packageName;
    private final String rating;
    private final String iconUrl;
    private final String subtitle;

    public AppItem(String name, String packageName, String rating, String iconUrl, String subtitle) {
        this.name = name;
        this.packageName = packageName;
        this.rating = rating;
        this.iconUrl = iconUrl;
        this.subtitle = subtitle;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRating() {
        return rating;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
