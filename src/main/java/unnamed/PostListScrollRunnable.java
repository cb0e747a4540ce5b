/*
 * Scrolls the fragment's list view to the stored position; for a position in the first five rows
 * it also posts a CombinedGroupViewScrollEvent of true on the unscoped bus.
 */
package unnamed;

import com.lordelio.android.chat.component.group.postlist.PostListFragment;
import com.lordelio.android.chat.otto.group.CombinedGroupViewScrollEvent;

public class PostListScrollRunnable implements Runnable {
    final PostListFragment fragment;
    final int position;

    public PostListScrollRunnable(PostListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PostListFragment.accessListView(this.fragment) != null) {
            PostListFragment.accessListView(this.fragment).setSelection(this.position);
            // Example: positions 0 to 4 post the event and 5 does not; a presenter must also
            // exist.
            if (this.position < 5 && PostListFragment.accessPresenter(this.fragment) != null) {
                EventBus2.post(new CombinedGroupViewScrollEvent(true));
            }
        }
    }
}
