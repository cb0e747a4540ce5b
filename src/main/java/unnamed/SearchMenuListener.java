/*
 * Handles expand and collapse of the search menu item. Expanding proceeds as usual, while
 * collapsing finishes the whole hosting activity. Both return true so the action goes ahead.
 */
package unnamed;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

class SearchMenuListener implements MenuItemCompat.OnActionExpandListener {
    final BaseSearchFragment fragment;

    SearchMenuListener(final BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        fragment.getActivity().finish();
        return true;
    }
}
