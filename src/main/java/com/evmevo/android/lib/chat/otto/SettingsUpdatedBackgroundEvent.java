package com.evmevo.android.lib.chat.otto;

/**
 * The chat server stored the user's settings flags (posted on the service's thread).
 */
public class SettingsUpdatedBackgroundEvent {
    public int flags;

    public SettingsUpdatedBackgroundEvent(int flags) {
        this.flags = flags;
    }
}
