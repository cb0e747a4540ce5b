/*
 * Adds nothing to BaseEvent; receivers can tell it apart only by class.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class RequestBindSocialAccountEvent extends BaseEvent {}
