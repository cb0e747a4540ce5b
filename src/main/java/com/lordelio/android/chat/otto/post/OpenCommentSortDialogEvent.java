/*
 * Holds a final sortKey, fixed once the constructor assigns it.
 */
package com.lordelio.android.chat.otto.post;

public class OpenCommentSortDialogEvent {
    public final String sortKey;

    public OpenCommentSortDialogEvent(String sortKey) {
        this.sortKey = sortKey;
    }
}
