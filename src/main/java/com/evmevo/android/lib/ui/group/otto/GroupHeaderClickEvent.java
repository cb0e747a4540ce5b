package com.evmevo.android.lib.ui.group.otto;

/**
 * Event for click on group header.
 *
 */
@SuppressWarnings("unused")
public class GroupHeaderClickEvent {

    public String groupId;

    /**
     * groupId stays null unless it is assigned directly after construction.
     */
    public  GroupHeaderClickEvent(){
    }
}
