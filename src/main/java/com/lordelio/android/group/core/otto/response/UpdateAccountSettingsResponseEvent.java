/*
 * Holds a DualStringEvent in a public mutable field, stored exactly as the constructor receives
 * it.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.DualStringEvent;

public class UpdateAccountSettingsResponseEvent {
    public DualStringEvent response;

    public UpdateAccountSettingsResponseEvent(DualStringEvent response) {
        this.response = response;
    }
}
