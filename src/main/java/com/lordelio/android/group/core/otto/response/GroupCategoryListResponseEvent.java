/*
 * Holds a KeyedItemEvent in a public mutable field, stored exactly as passed.
 */
package com.lordelio.android.group.core.otto.response;

import unnamed.KeyedItemEvent;

public class GroupCategoryListResponseEvent {
    public KeyedItemEvent response;

    public GroupCategoryListResponseEvent(KeyedItemEvent response) {
        this.response = response;
    }
}
