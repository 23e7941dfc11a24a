package app.web;

/**
 * A tab page whose back press goes back in its web history first.
 */
public abstract class BaseWebFragment extends BaseWebFragment2 {

    public boolean handleBackPressed() {
        return goBackInWebHistory();
    }
}
