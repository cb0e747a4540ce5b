/*
 * Adds four fields to the empty BaseResponseEvent: success, message, hasMore and fromCache, all
 * copied from the constructor. CoinTransactionsResponseEvent and GetRewardsResponseEvent pass
 * these through super.
 */
package com.lordelio.android.group.core.otto.response;

public class BaseListResponseEvent extends BaseResponseEvent {
    public boolean success;
    public String message;
    public boolean hasMore;
    public boolean fromCache;

    public BaseListResponseEvent(boolean success, String message, boolean hasMore, boolean fromCache) {
        this.success = success;
        this.message = message;
        this.hasMore = hasMore;
        this.fromCache = fromCache;
    }
}
