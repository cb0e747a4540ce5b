/*
 * Adds no state; the constructor forwards all four arguments unchanged to ValueEvent's
 * constructor.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.ValueEvent;

public class ClaimRewardTaskResponse extends ValueEvent {
    public ClaimRewardTaskResponse(String name, int percent, boolean hasResponse, String message) {
        super(name, percent, hasResponse, message);
    }
}
