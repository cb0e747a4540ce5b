/*
 * Extends BaseEvent and carries a single filter string that is final once constructed.
 */
package com.lordelio.android.chat.otto.search;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class ChangePostSearchFilterEvent extends BaseEvent {
    public final String filter;

    public ChangePostSearchFilterEvent(String filter) {
        this.filter = filter;
    }
}
