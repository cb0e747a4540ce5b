package com.lordelio.android.chat.otto.group;

/**
 * Use a boolean value to represent the scrolled state.
 */
public class CombinedGroupViewScrollEvent {
    public boolean scrolled = false;

    /**
     * The one event type covers both states; subscribers branch on the flag.
     */
    public CombinedGroupViewScrollEvent(boolean scrolled) {
        super();
        this.scrolled = scrolled;
    }
}
