package com.lordelio.android.group.core.otto.iap;

/**
 * The result of a coin purchase: the new balance (amount) and the bought product.
 */
public class CoinBoughtEvent {
    public boolean success;
    public float amount;
    public long position;
    public String productId;

    public CoinBoughtEvent(boolean success, float amount, long position, String productId) {
        this.success = success;
        this.amount = amount;
        this.position = position;
        this.productId = productId;
    }
}
