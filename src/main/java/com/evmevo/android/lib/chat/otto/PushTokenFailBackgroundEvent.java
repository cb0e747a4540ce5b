package com.evmevo.android.lib.chat.otto;

/**
 * The chat server refused a push token request.
 */
public class PushTokenFailBackgroundEvent {
}
