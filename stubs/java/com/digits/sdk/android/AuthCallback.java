// Stand-in for the Digits SDK (com.digits.sdk.android), which no registry serves: told the end of a
// phone sign-in, with the session and the verified number, or the error.
package com.digits.sdk.android;

public interface AuthCallback {
    void success(DigitsSession session, String phoneNumber);

    void failure(DigitsException exception);
}
