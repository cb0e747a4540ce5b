package com.evmevo.android.lib.ui.group.otto;

/**
 * Event for leave group button click.
 *
 */
@SuppressWarnings("unused")
public class LeaveGroupClickEvent {

    /**
     * groupId stays null unless it is assigned directly after construction.
     */
    public LeaveGroupClickEvent() {
    }
    
    public String groupId;

}
