package com.evmevo.android.lib.ui.group.otto;

/**
 * Signals that the group list refresh has finished.
 *
 */
@SuppressWarnings("unused")
public class GroupListRefreshFinishEvent {

    /**
     * Has no fields, so every instance signals the same finish.
     */
    public GroupListRefreshFinishEvent() {
    }
    
}
