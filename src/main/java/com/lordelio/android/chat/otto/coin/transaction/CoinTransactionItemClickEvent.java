/*
 * Wraps one NotificationItem transaction in a BaseEvent for a click on the whole item; the public
 * field can be replaced later.
 */
package com.lordelio.android.chat.otto.coin.transaction;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

import unnamed.NotificationItem;

public class CoinTransactionItemClickEvent extends BaseEvent {

    public NotificationItem transaction;

    public CoinTransactionItemClickEvent(NotificationItem aTransaction) {
        super();
        transaction = aTransaction;
    }
}
