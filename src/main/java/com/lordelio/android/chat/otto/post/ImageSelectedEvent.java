/*
 * Holds an imagePath and a fromCamera flag, both set by the constructor.
 */
package com.lordelio.android.chat.otto.post;

public class ImageSelectedEvent {
    public boolean fromCamera = false;
    public String imagePath;

    public ImageSelectedEvent(boolean fromCamera, String imagePath) {
        this.fromCamera = fromCamera;
        this.imagePath = imagePath;
    }
}
