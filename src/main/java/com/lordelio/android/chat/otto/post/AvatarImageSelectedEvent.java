/*
 * Holds an imagePath and a fromCamera flag; the constructor sets both, overwriting the false
 * default.
 */
package com.lordelio.android.chat.otto.post;

public class AvatarImageSelectedEvent {
    public boolean fromCamera = false;
    public String imagePath;

    public AvatarImageSelectedEvent(boolean fromCamera, String imagePath) {
        this.fromCamera = fromCamera;
        this.imagePath = imagePath;
    }
}
