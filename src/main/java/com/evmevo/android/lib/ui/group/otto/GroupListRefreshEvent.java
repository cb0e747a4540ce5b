/*
 * Empty event; posting an instance is the whole message.
 */
package com.evmevo.android.lib.ui.group.otto;

public class GroupListRefreshEvent {
}
