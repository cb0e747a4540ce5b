// Stand-in for the Twitter/Fabric core SDK's session manager, which the Digits SDK returns from
// Digits.getSessionManager(); no registry serves either.
package com.twitter.sdk.android.core;

public interface SessionManager<T> {
    T getActiveSession();

    void clearActiveSession();
}
