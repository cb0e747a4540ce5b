// Stand-in for the Digits SDK (com.digits.sdk.android), which no registry serves: the hook through
// which the sign-in flow reports its events, screens and messages to the app's analytics.
package com.digits.sdk.android;

public interface DigitsLogger {
    void logDigitsEvent(String category, String action, String label, long value);

    void logDigitsScreen(String screen);

    void logDigitsMessage(String category, String action, String label, long value);
}
