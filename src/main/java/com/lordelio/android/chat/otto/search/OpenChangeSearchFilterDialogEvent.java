/*
 * A BaseEvent subclass that adds no fields or behavior of its own.
 */
package com.lordelio.android.chat.otto.search;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class OpenChangeSearchFilterDialogEvent extends BaseEvent {}
