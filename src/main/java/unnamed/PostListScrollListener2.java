/*
 * Turns swipe gestures on the fragment's list into CombinedGroupViewScrollEvents on the fragment's
 * scope. A swipe down, or a swipe up once the last row is visible, posts the true event, and any
 * other swipe up posts the false one. Each event object is made on first use and reused for every
 * later post.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.component.group.postlist.PostListFragment;
import com.lordelio.android.chat.otto.group.CombinedGroupViewScrollEvent;

public class PostListScrollListener2 extends ScrollDirectionTouchListener {
    final PostListFragment fragment;

    public PostListScrollListener2(PostListFragment fragment) {
        this.fragment = fragment;
    }

    private CombinedGroupViewScrollEvent scrollUpEvent;

    private CombinedGroupViewScrollEvent getScrollUpEvent() {
        if (this.scrollUpEvent == null) {
            this.scrollUpEvent = new CombinedGroupViewScrollEvent(true);
        }
        return this.scrollUpEvent;
    }

    private CombinedGroupViewScrollEvent scrollDownEvent;

    private CombinedGroupViewScrollEvent getScrollDownEvent() {
        if (this.scrollDownEvent == null) {
            this.scrollDownEvent = new CombinedGroupViewScrollEvent(false);
        }
        return this.scrollDownEvent;
    }

    private boolean checkAtEndAndNotify() {
        // Example: with 20 rows and row 19 as the last visible one, 19 + 1 == 20, so the list
        // counts as at its end; this path posts even when the scope is empty.
        boolean atBottom = PostListFragment.accessListView(this.fragment).getLastVisiblePosition() + 1 == PostListFragment.accessListView(this.fragment).getCount();
        if (atBottom) {
            EventBus2.post(PostListFragment.accessScope(this.fragment), getScrollUpEvent());
            return true;
        }
        return false;
    }

    @Override
    protected void onSwipeUp() {
        // At the end, the true event has already been posted, so the false event is skipped.
        if (!checkAtEndAndNotify() && !TextUtils.isEmpty(PostListFragment.accessScope(this.fragment))) {
            EventBus2.post(PostListFragment.accessScope(this.fragment), getScrollDownEvent());
        }
    }

    @Override
    protected void onSwipeDown() {
        // A null or empty scope posts nothing.
        if (!TextUtils.isEmpty(PostListFragment.accessScope(this.fragment))) {
            EventBus2.post(PostListFragment.accessScope(this.fragment), getScrollUpEvent());
        }
    }
}
