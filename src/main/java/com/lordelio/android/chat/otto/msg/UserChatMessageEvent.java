/*
 * Subclass of BaseEvent that adds no fields or methods of its own.
 */
package com.lordelio.android.chat.otto.msg;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class UserChatMessageEvent extends BaseEvent {
}
