/*
 * Holds a user id and an extras bundle that starts null but is public, so it can be assigned
 * later.
 */
package com.evmevo.android.comments.otto.integration;

import android.os.Bundle;

public class AuthorNameClickedEvent {
    public String userId;
    public Bundle extras;

    public AuthorNameClickedEvent(String userId) {
        this.userId = userId;
        this.extras = null;
    }
}
