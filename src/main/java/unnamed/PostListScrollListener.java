/*
 * Reacts to vertical swipes only while the fragment's refresh is disabled. A swipe up collapses
 * the app bar when the swipe-refresh scope has a key. It then posts the top event if the list's
 * last item is visible, or the bottom event otherwise. Each event object is created once and
 * reused for every post.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.component.group.postlist.GeneralPostListFragment;
import com.lordelio.android.chat.otto.home.FeaturedHomeScrollEvent;

// Posts scroll direction events and expands or collapses the app bar on swipe down or swipe up
public class PostListScrollListener extends ScrollDirectionTouchListener {
    final GeneralPostListFragment fragment;
    private FeaturedHomeScrollEvent topIndicatorEvent;
    private FeaturedHomeScrollEvent bottomIndicatorEvent;

    public PostListScrollListener(GeneralPostListFragment fragment) {
        this.fragment = fragment;
    }

    private FeaturedHomeScrollEvent getTopIndicatorEvent() {
        if (topIndicatorEvent == null) {
            topIndicatorEvent = new FeaturedHomeScrollEvent(true);
        }
        return topIndicatorEvent;
    }

    private FeaturedHomeScrollEvent getBottomIndicatorEvent() {
        if (bottomIndicatorEvent == null) {
            bottomIndicatorEvent = new FeaturedHomeScrollEvent(false);
        }
        return bottomIndicatorEvent;
    }

    /**
     * The end is reached when the last visible index plus one equals the item count, for example
     * item 19 visible in a list of 20. The top event is then posted even when the external scope
     * is empty, and returning true makes onSwipeUp skip the bottom event.
     */
    private boolean scrollToEndIfNeeded() {
        boolean scrollToEnd = false;
        // At the last item, the top event is posted instead of the bottom one
        if (fragment.listView.getLastVisiblePosition() + 1 == fragment.listView.getCount()) {
            EventBus2.post(GeneralPostListFragment.getExternalScope(fragment), getTopIndicatorEvent());
            scrollToEnd = true;
        }
        return scrollToEnd;
    }

    @Override
    protected void onSwipeDown() {

        // Both swipe handlers stop here while refresh is enabled.
        if (GeneralPostListFragment.isRefreshEnabled(fragment)) {
            return;
        }

        // The app bar expands only near the top, when the first or second row is the first one
        // visible.
        if (fragment.listView.getFirstVisiblePosition() <= 1 && GeneralPostListFragment.getSwipeRefreshScope(fragment) != null && GeneralPostListFragment.getSwipeRefreshScope(fragment).hasKey()) {
            AppBarExpandController.getInstance().expand();
        }

        if (!TextUtils.isEmpty(GeneralPostListFragment.getExternalScope(fragment))) {
            EventBus2.post(GeneralPostListFragment.getExternalScope(fragment), getTopIndicatorEvent());
        }
    }

    @Override
    protected void onSwipeUp() {

        if (GeneralPostListFragment.isRefreshEnabled(fragment)) {
            return;
        }

        if (GeneralPostListFragment.getSwipeRefreshScope(fragment) != null && GeneralPostListFragment.getSwipeRefreshScope(fragment).hasKey()) {
            AppBarExpandController.getInstance().collapse();
        }

        boolean scrollToEnd = scrollToEndIfNeeded();

        if (scrollToEnd) {
            return;
        }

        if (!TextUtils.isEmpty(GeneralPostListFragment.getExternalScope(fragment))) {
            EventBus2.post(GeneralPostListFragment.getExternalScope(fragment), getBottomIndicatorEvent());
        }
    }
}
