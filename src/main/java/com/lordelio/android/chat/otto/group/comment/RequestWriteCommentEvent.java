/*
 * Holds a writeEnabled flag; the constructor always overwrites its false default.
 */
package com.lordelio.android.chat.otto.group.comment;

public class RequestWriteCommentEvent {
    public boolean writeEnabled = false;

    public RequestWriteCommentEvent(boolean writeEnabled) {
        this.writeEnabled = writeEnabled;
    }
}
