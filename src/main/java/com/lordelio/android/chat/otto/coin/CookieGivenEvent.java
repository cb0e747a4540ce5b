/*
 * Final holder exposing a float amount read-only through getAmount.
 */
package com.lordelio.android.chat.otto.coin;

public final class CookieGivenEvent {

    private float amount;

    public float getAmount() {
        return amount;
    }

}
