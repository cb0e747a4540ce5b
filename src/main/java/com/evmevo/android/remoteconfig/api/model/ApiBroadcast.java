package com.evmevo.android.remoteconfig.api.model;

/**
 * A broadcast of the remote config: a banner, a full-screen poster, or both (Gson model).
 */
public class ApiBroadcast {
    public ApiBroadcastInfo banner;
    public ApiBroadcastInfo full_screen;
}
