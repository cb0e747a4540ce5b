/*
 * Event pairing an ApiPhoto with an int position, both stored as passed to the constructor.
 */
package com.lordelio.android.group.core.otto;

import com.lordelio.android.group.core.model.api.ApiPhoto;

public class UploadUserPhotoDoneEvent {
    public ApiPhoto photo;
    public int position;
    public UploadUserPhotoDoneEvent(ApiPhoto photo, int position) {
        this.photo = photo;
        this.position = position;
    }
}
