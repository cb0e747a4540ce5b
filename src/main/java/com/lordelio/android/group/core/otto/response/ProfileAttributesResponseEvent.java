/*
 * Holds a PairEvent in a public mutable field, stored exactly as passed.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.PairEvent;

public class ProfileAttributesResponseEvent {
    public PairEvent response;

    public ProfileAttributesResponseEvent(PairEvent response) {
        this.response = response;
    }
}
