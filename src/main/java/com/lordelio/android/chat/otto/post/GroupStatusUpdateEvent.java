/*
 * Holds a groupId and an integer groupStatus; the no-argument constructor leaves them null and 0.
 */
package com.lordelio.android.chat.otto.post;

public class GroupStatusUpdateEvent {

    public String groupId;
    public int groupStatus;

    public GroupStatusUpdateEvent() {}

    public GroupStatusUpdateEvent(String groupId, int status) {
        this.groupId = groupId;
        this.groupStatus = status;
    }

}
