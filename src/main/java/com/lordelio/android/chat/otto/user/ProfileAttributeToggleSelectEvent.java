/*
 * Wraps a single AttributeItem reference, stored exactly as the caller passed it.
 */
package com.lordelio.android.chat.otto.user;

import unnamed.AttributeItem;

public class ProfileAttributeToggleSelectEvent {
    public AttributeItem attribute;

    public ProfileAttributeToggleSelectEvent(AttributeItem attribute) {
        this.attribute = attribute;
    }
}
