package com.evmevo.android.lib.ui.group.otto;

/**
 * Event for click on group members.
 *
 */
@SuppressWarnings("unused")
public class GroupMembersClickEvent {

    public String groupId;
    
    /**
     * groupId stays null unless it is assigned directly after construction.
     */
    public  GroupMembersClickEvent(){
    }
}
