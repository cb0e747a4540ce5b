package com.evmevo.android.lib.ui.group.otto;

/**
 * Event for click on group description.
 *
 */
@SuppressWarnings("unused")
public class GroupDescriptionClickEvent {

    /**
     * Has no fields, so every instance carries the same click.
     */
    public GroupDescriptionClickEvent() {
    }
    
}
