/*
 * Field-less BaseEvent subclass serving only as a typed signal.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class RequestChatEvent extends BaseEvent {}
