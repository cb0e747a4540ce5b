package com.evmevo.android.remoteconfig.model;

/**
 * Whether the broadcast at the same index has been shown (Gson model, stored beside the
 * broadcasts).
 */
public class BroadcastStatus {
    public boolean shown;
}
