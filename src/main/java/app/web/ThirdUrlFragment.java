/*
 * Supplies the bookmarks address that BaseWebFragment2 loads when its view is created.
 */
package app.web;

/**
 * The more tab.
 */
public class ThirdUrlFragment extends BaseWebFragment {

    @Override
    protected String getUrl() {
        return "https://m.facebook.com/bookmarks/";
    }
}
