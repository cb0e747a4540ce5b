/*
 * Holds the PostItem the leave applies to; BaseEvent's no-argument constructor runs implicitly
 * before the assignment.
 */
package com.lordelio.android.chat.otto.group;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

import unnamed.PostItem;

public class GroupLeaveClickEvent extends BaseEvent {

    public PostItem group;

    public GroupLeaveClickEvent(PostItem g) {
        group = g;
    }
}
