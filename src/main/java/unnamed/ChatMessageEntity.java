/*
 * Plain data holder for one stored chat message row. It has a no-argument constructor, a
 * full-field constructor, and a getter and setter for each field. Every field is a boxed type or a
 * String, so any of them may be null, including the id.
 */
package unnamed;

public class ChatMessageEntity {
    /**
     * Boxed row key; it stays null until a value is assigned.
     */
    private Long id;
    /**
     * JID of the owning account; the store looks up messages by this owner together with the id.
     */
    private String ownerJid;
    private String messageId;
    private String fromJid;
    private String toJid;
    private String body;
    private String extra;
    /**
     * Send status as MessageActionController sets it: 1 marks a failed send that resendMessage
     * will retry, and 0 marks a sent one. The controller reads it through unboxInt, which treats
     * null as 0.
     */
    private Integer status;
    private Integer type;
    /**
     * Milliseconds taken from Clock.currentTimeMillis; markSent overwrites this with the resend
     * time.
     */
    private Long timestamp;

    public ChatMessageEntity() {
    }

    public ChatMessageEntity(
            Long id,
            String ownerJid,
            String messageId,
            String fromJid,
            String toJid,
            String body,
            String extra,
            Integer status,
            Integer type,
            Long timestamp) {
        this.id = id;
        this.ownerJid = ownerJid;
        this.messageId = messageId;
        this.fromJid = fromJid;
        this.toJid = toJid;
        this.body = body;
        this.extra = extra;
        this.status = status;
        this.type = type;
        this.timestamp = timestamp;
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

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getFromJid() {
        return fromJid;
    }

    public void setFromJid(String fromJid) {
        this.fromJid = fromJid;
    }

    public String getToJid() {
        return toJid;
    }

    public void setToJid(String toJid) {
        this.toJid = toJid;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
