/*
 * Adds nothing to BaseListResponseEvent; its constructor passes success, message, hasMore and
 * fromCache straight to super.
 */
package com.lordelio.android.group.core.otto.response;

public class CoinTransactionsResponseEvent extends BaseListResponseEvent {
    public CoinTransactionsResponseEvent(boolean success, String message, boolean hasMore, boolean fromCache) {
        super(success, message, hasMore, fromCache);
    }
}
