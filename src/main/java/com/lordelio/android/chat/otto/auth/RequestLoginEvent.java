/*
 * A BaseEvent subclass that adds no fields of its own.
 */
package com.lordelio.android.chat.otto.auth;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class RequestLoginEvent extends BaseEvent {
}
