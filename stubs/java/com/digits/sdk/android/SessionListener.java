// Stand-in for the Digits SDK (com.digits.sdk.android), which no registry serves: told when the
// active phone session changes (null when it is cleared).
package com.digits.sdk.android;

public interface SessionListener {
    void changed(DigitsSession newSession);
}
