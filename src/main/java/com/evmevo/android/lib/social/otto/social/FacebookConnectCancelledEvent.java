package com.evmevo.android.lib.social.otto.social;

/**
 * Has no fields; the type alone tells listeners the connect was cancelled.
 */
public class FacebookConnectCancelledEvent {
}
