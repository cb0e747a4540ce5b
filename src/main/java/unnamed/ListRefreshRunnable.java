package unnamed;

import android.widget.ListView;

import com.evmevo.android.comments.ui.fragment.CommentSystemListingFragment;

/**
 * Redraws the listing's rows on the UI thread after its comments changed, then moves the list by
 * the given pixels (0 keeps it where it is).
 */
public class ListRefreshRunnable implements Runnable {
    final CommentSystemListingFragment fragment;
    final int scrollOffset;

    public ListRefreshRunnable(CommentSystemListingFragment fragment, int scrollOffset) {
        this.fragment = fragment;
        this.scrollOffset = scrollOffset;
    }

    @Override
    public void run() {
        fragment.getAdapter().notifyDataSetChanged();
        if (scrollOffset != 0 && fragment.getView() != null) {
            ListView listView = fragment.findListView(fragment.getView());
            if (listView != null) {
                listView.smoothScrollBy(scrollOffset, 0);
            }
        }
    }
}
