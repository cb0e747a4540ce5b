/*
 * Turns swipe directions on the chat request list into CombinedGroupViewScrollEvent posts on the
 * received section's header channel. A swipe down, or a swipe up while the list's last row is
 * visible, posts true; any other swipe up posts false.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.chat.otto.group.CombinedGroupViewScrollEvent;

class ScrollEventListener extends ScrollDirectionTouchListener {
    final ChatRequestFragment fragment;

    ScrollEventListener(ChatRequestFragment fragment) {
        this.fragment = fragment;
    }

    private boolean notifyIfAtBottom() {
        // Example: last visible position 19 in a list of 20 rows counts as the bottom.
        boolean atBottom = fragment.listView.getLastVisiblePosition() + 1 == fragment.listView.getCount();
        if (atBottom) {
            if (fragment.receivedConfig != null) {
                EventBus2.post(fragment.receivedConfig.header,
                        new CombinedGroupViewScrollEvent(true));
            }
        }
        return atBottom;
    }


    @Override
    protected void onSwipeDown() {
        if (fragment.receivedConfig != null && !TextUtils.isEmpty(fragment.receivedConfig.header)) {
            EventBus2.post(fragment.receivedConfig.header,
                    new CombinedGroupViewScrollEvent(true));
        }
    }

    @Override
    protected void onSwipeUp() {
        // The do-while(false) block lets break skip the false event once the bottom event has been
        // posted.
        do {
            if (notifyIfAtBottom()) {
                break;
            }

            if (fragment.receivedConfig != null && !TextUtils.isEmpty(fragment.receivedConfig.header)) {
                EventBus2.post(fragment.receivedConfig.header,
                        new CombinedGroupViewScrollEvent(false));
            }
        } while (false);
    }
}
