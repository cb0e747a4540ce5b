package com.evmevo.android.comments.otto;

/**
 * Asks to open a link of a comment in the in-app browser.
 */
public class RequestCommentBrowserEvent {
    public String url;

    public RequestCommentBrowserEvent(String url) {
        this.url = url;
    }
}
