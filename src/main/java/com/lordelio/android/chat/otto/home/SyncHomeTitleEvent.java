/*
 * Holds a titleResId integer passed in at construction, unchecked.
 */
package com.lordelio.android.chat.otto.home;

public class SyncHomeTitleEvent {
    public int titleResId;

    public SyncHomeTitleEvent(int titleResId) {
        this.titleResId = titleResId;
    }
}
