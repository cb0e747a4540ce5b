/*
 * Empty BaseEvent subclass that adds no fields or methods.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class RequestVideoChatEvent extends BaseEvent {}
