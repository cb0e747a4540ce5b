/*
 * Reacts to swipe gestures on the fragment's list: swiping down expands the app bar and swiping up
 * collapses it. Each swipe also posts a scroll event on the fragment's header key that tells the
 * combined view whether to expand.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.otto.group.CombinedGroupViewScrollEvent;

class ScrollTouchListener extends ScrollDirectionTouchListener {
    final UserListFragment2 fragment;

    ScrollTouchListener(UserListFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    private boolean handleBottomReached() {
        // The last item is visible when its position plus one equals the count, e.g. position 19
        // of 20 items; the event is then posted even if the header is empty.
        if(fragment.listView.getLastVisiblePosition() + 1== fragment.listView.getCount()) {
            EventBus2.post(fragment.params.header, new CombinedGroupViewScrollEvent(true));
            return true;
        }
        return false;
    }

    @Override
    protected void onSwipeDown() {
        if (fragment.listView.getFirstVisiblePosition() <= 1) AppBarExpandController.getInstance().expand();

        if(!TextUtils.isEmpty(fragment.params.header)) {
            EventBus2.post(fragment.params.header, new CombinedGroupViewScrollEvent(true));
        }
    }

    @Override
    protected void onSwipeUp() {
        AppBarExpandController.getInstance().collapse();
        // When the bottom check has already posted a true event, the false event is not posted.
        if(!handleBottomReached() && !TextUtils.isEmpty(fragment.params.header)) {
            EventBus2.post(fragment.params.header, new CombinedGroupViewScrollEvent(false));
        }
    }
}
