package app.web;

/**
 * The news feed tab.
 */
public class FourthUrlFragment extends BaseWebFragment {

    @Override
    protected String getUrl() {
        return "https://m.facebook.com/home.php";
    }
}
