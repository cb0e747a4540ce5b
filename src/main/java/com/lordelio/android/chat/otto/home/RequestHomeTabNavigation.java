/*
 * Extends BaseEvent with a tabId string stored unchanged, null included.
 */
package com.lordelio.android.chat.otto.home;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class RequestHomeTabNavigation extends BaseEvent {
    public String tabId;

    public RequestHomeTabNavigation(String tabId) {
        this.tabId = tabId;
    }
}
