package com.evmevo.android.lib.social.otto.social;

/**
 * Has no fields; the type alone is the whole message.
 */
@SuppressWarnings("unused")
public class GplusConnectCancelledEvent {
}
