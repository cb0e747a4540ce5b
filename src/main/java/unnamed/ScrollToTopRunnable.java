/*
 * Runnable that moves the fragment's list to its first row. It does nothing when the fragment has
 * no view or no list view is found in it.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

/** Shows the top of the listing, where a new top-level comment went. */
public class ScrollToTopRunnable implements Runnable {
    final AbstractCommentSystemListingFragment fragment;

    public ScrollToTopRunnable(AbstractCommentSystemListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View rootView = fragment.getView();
        ListView listView = rootView == null ? null : fragment.findListView(rootView);
        if (listView != null) {
            listView.setSelection(0);
        }
    }
}
