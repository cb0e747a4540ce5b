package com.evmevo.android.feedback.model;

import android.graphics.Bitmap;

/**
 * An image attached to a feedback form: where it was picked from and its bitmap.
 */
public class Attachment {
    public final String uri;
    public final Bitmap bitmap;

    public Attachment(String uri, Bitmap bitmap) {
        this.uri = uri;
        this.bitmap = bitmap;
    }
}
