/*
 * Holds a title string stored exactly as passed, null included.
 */
package com.lordelio.android.chat.otto.post;

public class ActionBarTitleUpdateEvent {
    public String title;

    public ActionBarTitleUpdateEvent(String title) {
        this.title = title;
    }
}
