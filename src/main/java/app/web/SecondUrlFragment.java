/*
 * Supplies the address that BaseWebFragment2 loads when its view is created.
 */
package app.web;

/**
 * The friend requests tab.
 */
public class SecondUrlFragment extends BaseWebFragment {

    @Override
    protected String getUrl() {
        return "https://m.facebook.com/friends/center/requests/";
    }
}
