package unnamed;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;

/**
 * Menu item calls of the search screen, made through MenuItemCompat.
 */
public final class MenuItemHelper {

    private MenuItemHelper() {
    }

    public static void setExpandListener(MenuItem item, MenuItemCompat.OnActionExpandListener listener) {
        MenuItemCompat.setOnActionExpandListener(item, listener);
    }

    public static void setActionView(MenuItem item, View view) {
        MenuItemCompat.setActionView(item, view);
    }

    /**
     * Always shown, with its action view collapsible, so that collapsing it reaches the expand
     * listener.
     */
    public static void setShowAsAction(MenuItem item) {
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }
}
