package com.evmevo.android.lib.pickimage.otto;

import android.graphics.Bitmap;

/**
 * An image was picked: its file path, its decoded bitmap, and the tag of the request (may be null).
 */
public class ImagePickedEvent {
    public final String uri;
    public final Bitmap bitmap;
    public final String tag;

    public ImagePickedEvent(String uri, Bitmap bitmap, String tag) {
        this.uri = uri;
        this.bitmap = bitmap;
        this.tag = tag;
    }
}
