/*
 * Holds showFilter and showSort flags with package-private access, so only same-package code can
 * read them.
 */
package com.lordelio.android.chat.otto.post;

public class PostListMenuUpdateEvent {
    boolean showFilter = false;
    boolean showSort = false;

    public PostListMenuUpdateEvent(boolean showFilter, boolean showSort) {
        this.showFilter = showFilter;
        this.showSort = showSort;
    }
}
