/*
 * Holds the NotifListItem passed in; the reference is kept as is, null included.
 */
package com.lordelio.android.chat.otto.notif;

import unnamed.NotifListItem;

public class NotifItemThumbLeftClickEvent {
    public NotifListItem notifItem;

    public NotifItemThumbLeftClickEvent(NotifListItem notifItem) {
        this.notifItem = notifItem;
    }
}
