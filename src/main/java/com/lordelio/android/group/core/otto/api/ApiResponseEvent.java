/*
 * Holds a BaseEvent2 reference in a public field, exactly as passed in.
 */
package com.lordelio.android.group.core.otto.api;

import unnamed.BaseEvent2;

public class ApiResponseEvent {
    public BaseEvent2 response;

    public ApiResponseEvent(BaseEvent2 response) {
        this.response = response;
    }
}
