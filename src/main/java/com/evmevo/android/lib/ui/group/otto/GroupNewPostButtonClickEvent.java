package com.evmevo.android.lib.ui.group.otto;

/**
 * User click new post button
 */
@SuppressWarnings("unused")
public class GroupNewPostButtonClickEvent {

    public String groupId;

    /**
     * groupId stays null unless it is assigned directly after construction.
     */
    public GroupNewPostButtonClickEvent(){
    }
}
