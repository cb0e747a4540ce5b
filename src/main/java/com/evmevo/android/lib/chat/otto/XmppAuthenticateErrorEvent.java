package com.evmevo.android.lib.chat.otto;

/**
 * The chat server refused the account's credentials.
 */
public class XmppAuthenticateErrorEvent {
}
