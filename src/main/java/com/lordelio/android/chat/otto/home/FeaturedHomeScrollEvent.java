/*
 * Holds one scrollToTop flag, set by the constructor.
 */
package com.lordelio.android.chat.otto.home;

public class FeaturedHomeScrollEvent {
    public boolean scrollToTop = false;

    public FeaturedHomeScrollEvent(boolean scrollToTop) {
        this.scrollToTop = scrollToTop;
    }
}
