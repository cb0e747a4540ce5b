/*
 * Pairs an optionKey with an optionValue, both strings stored as given without checks.
 */
package com.lordelio.android.chat.otto.post;

public class AdminOptionEvent {
    public String optionKey;
    public String optionValue;

    public AdminOptionEvent(String optionKey, String optionValue) {
        this.optionKey = optionKey;
        this.optionValue = optionValue;
    }
}
