package com.evmevo.android.lib.ui.group.otto;

/**
 * Event for join group button click.
 *
 */
@SuppressWarnings("unused")
public class JoinGroupClickEvent {

    public String groupId;

    /**
     * groupId is stored as given, with no null or format check.
     */
    public JoinGroupClickEvent(String groupIdInput) {
        this.groupId = groupIdInput;
    }

}
