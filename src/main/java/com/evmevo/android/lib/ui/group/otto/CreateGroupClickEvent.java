package com.evmevo.android.lib.ui.group.otto;

/**
 * Event for create group button click.
 *
 */
@SuppressWarnings("unused")
public class CreateGroupClickEvent {

    /**
     * Has no fields, so every instance carries the same click.
     */
    public CreateGroupClickEvent() {
    }
    
}
