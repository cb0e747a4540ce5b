/*
 * Handles the search menu item's expand and collapse. Expanding is always allowed, while
 * collapsing finishes the hosting activity, so closing search leaves the screen. Both return true,
 * which lets the item change state.
 */
package unnamed;

import android.view.MenuItem;

import com.lordelio.android.chat.component.search.SearchFragment;
import android.support.v4.view.MenuItemCompat;

public class SearchMenuItemListener implements MenuItemCompat.OnActionExpandListener {
    final SearchFragment fragment;

    public SearchMenuItemListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // close the Activity
        fragment.getActivity().finish();
        return true;
    }
}
