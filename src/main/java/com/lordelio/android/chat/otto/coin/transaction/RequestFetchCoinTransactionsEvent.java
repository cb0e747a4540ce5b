/*
 * Carries a refresh flag in a BaseEvent; the no-argument constructor leaves it false.
 */
package com.lordelio.android.chat.otto.coin.transaction;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class RequestFetchCoinTransactionsEvent extends BaseEvent {
    public boolean refresh = false;

    public RequestFetchCoinTransactionsEvent() {
        super();
    }

    /**
     * Sets the flag explicitly, so passing false matches the no-argument form.
     */
    public RequestFetchCoinTransactionsEvent(boolean refresh) {
        super();
        this.refresh = refresh;
    }
}
