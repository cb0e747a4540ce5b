/*
 * Stores the NotifListItem reference itself, so changes to that item show through.
 */
package com.lordelio.android.chat.otto.notif;

import unnamed.NotifListItem;

public class NotifItemClickEvent {
    public NotifListItem notifItem;

    public NotifItemClickEvent(NotifListItem notifItem) {
        this.notifItem = notifItem;
    }
}
