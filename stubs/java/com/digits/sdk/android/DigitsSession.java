// Stand-in for the Digits SDK (com.digits.sdk.android), which no registry serves: a signed-in
// phone session, made when the stand-in's sign-in verifies a number.
package com.digits.sdk.android;

import java.util.UUID;

public class DigitsSession {
    private final String authToken = UUID.randomUUID().toString();

    /** The session's credential, which the app's server login sends as the phone login's secret. */
    public String getAuthToken() {
        return authToken;
    }
}
