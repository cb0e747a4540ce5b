/*
 * Pairs a roomId with its draftText; both strings are stored as given, null included.
 */
package com.lordelio.android.chat.otto.msg;

public class BackupUserTypedMessageEvent {
    public String roomId;
    public String draftText;

    public BackupUserTypedMessageEvent(String roomId, String draftText) {
        this.roomId = roomId;
        this.draftText = draftText;
    }
}
