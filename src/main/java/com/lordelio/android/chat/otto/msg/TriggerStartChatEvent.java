/*
 * Holds a userId string taken as given, with no validation.
 */
package com.lordelio.android.chat.otto.msg;

public class TriggerStartChatEvent {
    public String userId;

    public TriggerStartChatEvent(String userId) {
        this.userId = userId;
    }
}
