/*
 * Extends BaseEvent and adds a subTabId string, stored as given, null included.
 */
package com.lordelio.android.chat.otto.home;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class RequestHomeSubTabNavigation extends BaseEvent {
    public String subTabId;

    public RequestHomeSubTabNavigation(String subTabId) {
        this.subTabId = subTabId;
    }
}
