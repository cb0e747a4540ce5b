/*
 * Holds a requestCode checked against videoRequestCode; both static codes are mutable.
 */
package com.lordelio.android.chat.otto.post;

public class VideoPickerEvent {
    public static int videoRequestCode = 100;
    public static int alternateRequestCode = 101;

    public int requestCode = videoRequestCode;

    public VideoPickerEvent(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Reads the static field at call time, so 101 returns false while videoRequestCode stays 100.
     */
    public boolean isVideoRequest() {
        return requestCode == videoRequestCode;
    }
}
