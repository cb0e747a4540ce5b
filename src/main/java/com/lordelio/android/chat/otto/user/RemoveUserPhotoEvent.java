/*
 * Holds the PhotoItem reference passed to its constructor.
 */
package com.lordelio.android.chat.otto.user;

import unnamed.PhotoItem;

public class RemoveUserPhotoEvent {

    public PhotoItem photo;

    public RemoveUserPhotoEvent(PhotoItem photo) {
        this.photo = photo;
    }
}
