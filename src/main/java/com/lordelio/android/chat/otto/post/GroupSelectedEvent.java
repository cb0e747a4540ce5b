/*
 * Holds a groupId string set by the constructor as given.
 */
package com.lordelio.android.chat.otto.post;

public class GroupSelectedEvent {
    public String groupId;

    public GroupSelectedEvent(String groupId) {
        this.groupId = groupId;
    }
}
