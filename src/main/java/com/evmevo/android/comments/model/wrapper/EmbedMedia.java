package com.evmevo.android.comments.model.wrapper;

/**
 * One rendition of an embedded image or video: its url and size in pixels.
 */
public class EmbedMedia {
    public String url;
    public int width;
    public int height;
}
