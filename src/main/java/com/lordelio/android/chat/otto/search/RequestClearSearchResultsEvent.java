/*
 * Subclasses BaseEvent without adding state, so its type alone is the signal.
 */
package com.lordelio.android.chat.otto.search;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class RequestClearSearchResultsEvent extends BaseEvent {}
