/*
 * Wraps one NotificationItem transaction in a BaseEvent for a left thumbnail click; the public
 * field stays reassignable after construction.
 */
package com.lordelio.android.chat.otto.coin.transaction;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

import unnamed.NotificationItem;

public class CoinTransactionLeftThumbnailClickEvent extends BaseEvent {

    public NotificationItem transaction;

    public CoinTransactionLeftThumbnailClickEvent(NotificationItem aTransaction) {
        super();
        transaction = aTransaction;
    }
}
