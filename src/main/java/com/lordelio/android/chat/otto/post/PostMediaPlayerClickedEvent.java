/*
 * Holds a playing flag that the constructor sets, replacing the false default.
 */
package com.lordelio.android.chat.otto.post;

public class PostMediaPlayerClickedEvent {
    public boolean playing = false;

    public PostMediaPlayerClickedEvent(boolean playing) {
        this.playing = playing;
    }
}
