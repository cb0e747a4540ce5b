/*
 * Carries a group id string, stored unchecked, so null passes through.
 */
package com.lordelio.android.group.core.otto.response;

public class GroupInfoAvailableEvent {
    public String groupId;

    public GroupInfoAvailableEvent(String groupId) {
        this.groupId = groupId;
    }
}
