package com.evmevo.android.comments.otto;

/**
 * Request to download an image
 */
public class RequestDownloadImageEvent {

    /**
     * Carries no image reference; subscribers must know which image is meant.
     */
    public RequestDownloadImageEvent() {

    }
}
