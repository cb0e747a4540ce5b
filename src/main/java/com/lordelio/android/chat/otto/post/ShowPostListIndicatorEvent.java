/*
 * Holds one indicatorState integer, stored without validation.
 */
package com.lordelio.android.chat.otto.post;

public class ShowPostListIndicatorEvent {
    public int indicatorState;

    public ShowPostListIndicatorEvent(int indicatorState) {
        this.indicatorState = indicatorState;
    }
}
