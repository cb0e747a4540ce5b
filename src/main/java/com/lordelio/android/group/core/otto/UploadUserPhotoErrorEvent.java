/*
 * Event carrying the int error code passed to the constructor.
 */
package com.lordelio.android.group.core.otto;

public class UploadUserPhotoErrorEvent {
    public int errorCode;
    public UploadUserPhotoErrorEvent(int errorCode) {
        this.errorCode = errorCode;
    }
}
