package com.lordelio.android.chat.otto;

import android.net.NetworkInfo;

/**
 * User has connected/disconnected from internet connectivity
 */
public class NetworkStateChangeEvent {
    /**
     * Connectivity details passed in at construction.
     */
    public NetworkInfo networkInfo;

    public NetworkStateChangeEvent(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }
}
