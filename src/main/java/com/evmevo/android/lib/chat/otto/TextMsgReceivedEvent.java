package com.evmevo.android.lib.chat.otto;

/**
 * A chat text was received or sent. message is the text, null when the event carries none.
 */
public class TextMsgReceivedEvent {
    public String fromJid;
    public String roomId;
    public String toJid;
    public String senderName;
    public String body;
    public String message;
    public long timestamp;

    public TextMsgReceivedEvent(String fromJid, String roomId, String toJid, String senderName, String body, long timestamp) {
        this.fromJid = fromJid;
        this.roomId = roomId;
        this.toJid = toJid;
        this.senderName = senderName;
        this.body = body;
        this.message = body;
        this.timestamp = timestamp;
    }
}
