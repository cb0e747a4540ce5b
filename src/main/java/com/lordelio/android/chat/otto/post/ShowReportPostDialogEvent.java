/*
 * Holds a postId and an allowAnonymous flag, both taken straight from the constructor.
 */
package com.lordelio.android.chat.otto.post;

public class ShowReportPostDialogEvent {
    public String postId;
    public boolean allowAnonymous;

    public ShowReportPostDialogEvent(String postId, boolean allowAnonymous) {
        this.postId = postId;
        this.allowAnonymous = allowAnonymous;
    }
}
