/*
 * Pairs a username string with a BaseEvent2 response, both public fields stored exactly as passed.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.BaseEvent2;

public class SendCoinResponseEvent {
    public String username;
    public BaseEvent2 response;

    public SendCoinResponseEvent(String username, BaseEvent2 response) {
        this.username = username;
        this.response = response;
    }
}
