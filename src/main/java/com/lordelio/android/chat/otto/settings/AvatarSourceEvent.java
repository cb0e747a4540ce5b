/*
 * Carries an integer avatar source, set by the constructor.
 */
package com.lordelio.android.chat.otto.settings;

public class AvatarSourceEvent {
    public static int SOURCE_DEFAULT = 1;
    public static int SOURCE_CUSTOM = 2;

    public int source = SOURCE_DEFAULT;

    public AvatarSourceEvent(int source) {
        this.source = source;
    }

    /**
     * True only when source equals SOURCE_DEFAULT's value at the time of the call.
     */
    public boolean isDefaultSource() {
        return source == SOURCE_DEFAULT;
    }
}
