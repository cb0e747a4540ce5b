/*
 * BaseEvent subtype with no fields, so its type alone is the signal.
 */
package com.lordelio.android.chat.otto.group;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class MyGroupsViewMoreEvent extends BaseEvent {

}
