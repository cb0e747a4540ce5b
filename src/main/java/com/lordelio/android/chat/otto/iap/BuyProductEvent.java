/*
 * Wraps one ProductItem reference exactly as passed, null included.
 */
package com.lordelio.android.chat.otto.iap;

import unnamed.ProductItem;

public class BuyProductEvent {
    public ProductItem product;

    public BuyProductEvent(ProductItem product) {
        this.product = product;
    }
}
