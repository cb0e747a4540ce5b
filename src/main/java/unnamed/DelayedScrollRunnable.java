/*
 * Scrolls a comment listing's ListView to one row when it runs, unless the fragment's view is gone
 * by then.
 */
package unnamed;

import android.widget.ListView;

import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

/** Scrolls the listing to a row: at once to its top when selectFirst, else smoothly. */
public class DelayedScrollRunnable implements Runnable {
    final AbstractCommentSystemListingFragment fragment;
    final ListView listView;
    final int position;
    final boolean selectFirst;

    public DelayedScrollRunnable(AbstractCommentSystemListingFragment fragment, ListView listView, int position, boolean selectFirst) {
        this.fragment = fragment;
        this.listView = listView;
        this.position = position;
        this.selectFirst = selectFirst;
    }

    @Override
    public void run() {
        // A null view means the fragment's screen has been torn down, so the scroll is skipped.
        if (fragment.getView() == null) {
            return;
        }
        if (selectFirst) {
            // setSelection jumps without animation and puts the row at the top;
            // smoothScrollToPosition animates only until the row is visible.
            listView.setSelection(position);
        } else {
            listView.smoothScrollToPosition(position);
        }
    }
}
