package com.lordelio.android.chat.otto.group;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

/**
 * Opens a group's wall. groupUrl stays null when only the id is known.
 */
public class ViewGroupWallEvent extends BaseEvent {
    public String groupId;
    public String groupUrl;

    public ViewGroupWallEvent(String groupId) {
        this.groupId = groupId;
    }
}
