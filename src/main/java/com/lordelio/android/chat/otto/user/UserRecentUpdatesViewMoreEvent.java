/*
 * Empty BaseEvent subclass; only its class carries meaning.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class UserRecentUpdatesViewMoreEvent extends BaseEvent {}
