/*
 * Extends BaseResponseEvent with a success flag, a message and a float coin amount. Because the
 * amount is a float, fractional values such as 2.5 are kept.
 */
package com.lordelio.android.group.core.otto.response;

public class ReceiveCoinsResponseEvent extends BaseResponseEvent {
    public float coinsReceived;
    public boolean success;
    public String message;

    public ReceiveCoinsResponseEvent(boolean success, String message, float coinsReceived) {
        this.success = success;
        this.message = message;
        this.coinsReceived = coinsReceived;
    }
}
