/*
 * Unlike the other tabs, it extends BaseWebFragment2, so it has no handleBackPressed.
 */
package app.web;

/**
 * The notifications tab.
 */
public class HelpWebFragment extends BaseWebFragment2 {

    @Override
    protected String getUrl() {
        return "https://m.facebook.com/notifications.php";
    }
}
