/*
 * BaseEvent subclass with an empty body and no state.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class ViewChatRequestReceivedEvent extends BaseEvent {}
