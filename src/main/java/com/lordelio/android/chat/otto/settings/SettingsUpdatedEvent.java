/*
 * Wraps one mutable integer value passed in at construction.
 */
package com.lordelio.android.chat.otto.settings;

public class SettingsUpdatedEvent {
    public int value;

    public SettingsUpdatedEvent(int value) {
        this.value = value;
    }
}
