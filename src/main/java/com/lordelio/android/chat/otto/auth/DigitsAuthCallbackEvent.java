/*
 * A bus event holding one outcome of Digits authentication. The session constructor fills session
 * and phone; the exception constructor fills only exception and leaves the other two null.
 */
package com.lordelio.android.chat.otto.auth;

import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsSession;

public class DigitsAuthCallbackEvent {
    public String phone;
    public DigitsException exception;
    public DigitsSession session;

    public DigitsAuthCallbackEvent(DigitsSession session, String phone) {
        this.session = session;
        this.phone = phone;
    }

    public DigitsAuthCallbackEvent(DigitsException exception) {
        this.exception = exception;
    }
}
