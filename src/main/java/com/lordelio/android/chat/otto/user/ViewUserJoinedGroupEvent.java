/*
 * Declares nothing beyond extending BaseEvent, acting as a pure type marker.
 */
package com.lordelio.android.chat.otto.user;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class ViewUserJoinedGroupEvent extends BaseEvent {}
