/*
 * Holds a requestCode and checks it against imageRequestCode.
 */
package com.lordelio.android.chat.otto.post;

public class ImagePickerEvent {
    public static int imageRequestCode = 100;
    public static int cameraRequestCode = 101;

    public int requestCode = imageRequestCode;

    public ImagePickerEvent(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Reads the static field at call time, so 101 gives false while imageRequestCode stays 100.
     */
    public boolean isImageRequest() {
        return requestCode == imageRequestCode;
    }
}
