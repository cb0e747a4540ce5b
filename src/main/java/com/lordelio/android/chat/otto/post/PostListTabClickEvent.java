/*
 * Holds a tabIndex and tabPosition pair, both set by the constructor without range checks.
 */
package com.lordelio.android.chat.otto.post;

public class PostListTabClickEvent {
    public int tabIndex = 0;
    public int tabPosition = 0;

    public PostListTabClickEvent(int tabIndex, int tabPosition) {
        this.tabIndex = tabIndex;
        this.tabPosition = tabPosition;
    }
}
