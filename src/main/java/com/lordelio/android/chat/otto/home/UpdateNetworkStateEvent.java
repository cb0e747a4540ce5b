/*
 * Holds one connected flag, set by the constructor.
 */
package com.lordelio.android.chat.otto.home;

public class UpdateNetworkStateEvent {
    public boolean connected;

    public UpdateNetworkStateEvent(boolean connected) {
        this.connected = connected;
    }
}
