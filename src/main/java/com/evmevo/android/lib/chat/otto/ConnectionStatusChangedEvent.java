package com.evmevo.android.lib.chat.otto;

/**
 * The chat connection changed state; sent as a local broadcast and handed on to listeners.
 */
public class ConnectionStatusChangedEvent {
}
