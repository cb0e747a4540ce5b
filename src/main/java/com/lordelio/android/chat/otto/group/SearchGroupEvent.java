/*
 * Carries a search query string, stored directly from the constructor's argument.
 */
package com.lordelio.android.chat.otto.group;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class SearchGroupEvent extends BaseEvent {
    public String query;

    public SearchGroupEvent(String query) {
        super();
        this.query = query;
    }
}
