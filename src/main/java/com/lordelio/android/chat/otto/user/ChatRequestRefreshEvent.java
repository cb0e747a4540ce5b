/*
 * Extends BaseEvent with an empty body, adding no state of its own.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class ChatRequestRefreshEvent extends BaseEvent {
}
