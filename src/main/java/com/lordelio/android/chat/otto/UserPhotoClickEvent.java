/*
 * A bus event extending BaseEvent that pairs a position index with a PhotoItem, both set by its
 * constructor.
 */
package com.lordelio.android.chat.otto;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

import unnamed.PhotoItem;

public class UserPhotoClickEvent extends BaseEvent {
    public int position;
    public PhotoItem user;

    public UserPhotoClickEvent(int position, PhotoItem user) {
        this.position = position;
        this.user = user;
    }
}
