/*
 * Holds a SecondCountEvent in a public mutable field, stored exactly as the constructor receives
 * it.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.SecondCountEvent;

public class MultiGroupListResponseEvent {
    public SecondCountEvent response;

    public MultiGroupListResponseEvent(SecondCountEvent response) {
        this.response = response;
    }
}
