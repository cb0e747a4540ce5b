/*
 * Moves the fragment's list to a position and, near the top, posts a scroll event on the default
 * bus; it does nothing until the list view exists.
 */
package unnamed;

import com.lordelio.android.chat.component.group.postlist.GeneralPostListFragment;
import com.lordelio.android.chat.otto.group.CombinedGroupViewScrollEvent;

public class ScrollToPositionRunnable implements Runnable {
    final GeneralPostListFragment fragment;
    final int position;

    public ScrollToPositionRunnable(GeneralPostListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (fragment.listView != null) {
            fragment.listView.setSelection(position);
            // Positions 0 to 4 count as near the top: position 3 posts the event and 5 does not.
            // Without a controller the event is also skipped.
            if (position < 5 && fragment.postListController != null) {
                EventBus2.post(new CombinedGroupViewScrollEvent(true));
            }
        }
    }
}
