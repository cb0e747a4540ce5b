/*
 * BaseEvent subclass adding nothing, so only its type sets it apart.
 */
package com.lordelio.android.chat.otto.post;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class FilterTopPostEvent extends BaseEvent {
}
