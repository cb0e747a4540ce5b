// Stand-in for the Digits SDK (com.digits.sdk.android), which no registry serves: the error a
// failed phone sign-in reports.
package com.digits.sdk.android;

public class DigitsException extends RuntimeException {
    public DigitsException(String message) {
        super(message);
    }
}
