package com.evmevo.android.lib.chat.otto;

/**
 * Asks for a chat connection: the service needs one before it can run a pending action.
 */
public class RequestConnectXmppEvent {
}
