/*
 * Holds an imagePath taken from the constructor's path argument.
 */
package com.lordelio.android.chat.otto.post;

public class ImageCropEvent {
    public String imagePath;

    public ImageCropEvent(String path) {
        this.imagePath = path;
    }
}
