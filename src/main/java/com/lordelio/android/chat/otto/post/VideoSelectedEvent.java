/*
 * Pairs a videoPath with a thumbnailPath; both strings are stored as given.
 */
package com.lordelio.android.chat.otto.post;

public class VideoSelectedEvent {
    public String videoPath;
    public String thumbnailPath;

    public VideoSelectedEvent(String videoPath, String thumbnailPath) {
        this.videoPath = videoPath;
        this.thumbnailPath = thumbnailPath;
    }
}
