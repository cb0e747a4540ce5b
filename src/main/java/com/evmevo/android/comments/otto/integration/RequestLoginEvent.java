/*
 * Holds an optional user name and page tag; the no-argument constructor leaves both null.
 */
package com.evmevo.android.comments.otto.integration;

public class RequestLoginEvent {
    public String userName;
    public String pageTag;

    public RequestLoginEvent() {
    }

    public RequestLoginEvent(String userName, String pageTag) {
        this.userName = userName;
        this.pageTag = pageTag;
    }
}
