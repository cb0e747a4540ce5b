/*
 * Carries a visibility flag and an optional message; the one-argument constructor leaves message
 * null.
 */
package com.lordelio.android.chat.otto.settings;

public class ShowLoadingEvent {
    public boolean visible;
    public String message;

    public ShowLoadingEvent(boolean visible) {
        this.visible = visible;
    }

    public ShowLoadingEvent(boolean visible, String message) {
        this.visible = visible;
        this.message = message;
    }
}
