/*
 * Holds a FlaggedPairEvent in a public mutable field, stored exactly as passed.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.FlaggedPairEvent;

public class UserListResponseEvent  {
    public FlaggedPairEvent response;

    public UserListResponseEvent(FlaggedPairEvent response) {
        this.response = response;
    }
}
