package com.evmevo.android.comments.otto;

/**
 * Request to download an mp4 file
 */
public class RequestDownloadMp4Event {
    /**
     * No file reference travels with the event; the receiver supplies that context.
     */
    public RequestDownloadMp4Event() {
    }
}
