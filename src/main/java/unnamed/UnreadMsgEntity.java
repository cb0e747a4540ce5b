/*
 * Plain data holder for one unread-tracking row that links an owner account, a room JID and a
 * message id, together with a time and a read flag. All fields are boxed or String, so each may be
 * null, and the read flag in particular has three states: true, false and unset.
 */
package unnamed;

public class UnreadMsgEntity {
    private Long id;
    private String ownerJid;
    private String roomJid;
    private String messageId;
    private Long timestamp;
    /**
     * A Boolean rather than a boolean, so code that unboxes it must handle null.
     */
    private Boolean read;

    public UnreadMsgEntity() {
    }

    /**
     * Arguments follow field order; the owner JID, room JID and message id are all Strings, so
     * swapping them still compiles.
     */
    public UnreadMsgEntity(
            Long id,
            String ownerJid,
            String roomJid,
            String messageId,
            Long timestamp,
            Boolean read) {
        this.id = id;
        this.ownerJid = ownerJid;
        this.roomJid = roomJid;
        this.messageId = messageId;
        this.timestamp = timestamp;
        this.read = read;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwnerJid() {
        return ownerJid;
    }

    public void setOwnerJid(String ownerJid) {
        this.ownerJid = ownerJid;
    }

    public String getRoomJid() {
        return roomJid;
    }

    public void setRoomJid(String roomJid) {
        this.roomJid = roomJid;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

}
