/*
 * Carries a public empty flag, defaulting to false until the constructor assigns the given value.
 */
package com.lordelio.android.chat.otto.coin.transaction;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class RequestUpdateEmptyState extends BaseEvent {
    public boolean empty = false;

    public RequestUpdateEmptyState(boolean aEmpty) {
        super();
        empty = aEmpty;
    }
}
