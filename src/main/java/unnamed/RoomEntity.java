/*
 * Plain data holder for one stored room row: fourteen boxed or String fields, a no-argument
 * constructor, a full-field constructor, and a getter and setter for each field. Nothing here
 * checks or derives values, so counts, times and text are stored exactly as set, null included.
 */
package unnamed;

public class RoomEntity {
    private Long id;
    private String jid;
    private String name;
    private String avatar;
    private String topic;
    private Long createdAt;
    /**
     * Boxed count, so null is distinct from zero; where a plain int is needed, unboxInt in the
     * controller base maps null to 0.
     */
    private Integer unreadCount;
    private String lastMessage;
    private String lastSenderJid;
    /**
     * Boxed, so a room can hold null here rather than a zero time.
     */
    private Long lastMessageTime;
    private String ownerJid;
    /**
     * This status is a String, unlike the Integer status of ChatMessageEntity, so values from the
     * two are not interchangeable.
     */
    private String status;
    private String description;
    private String extra;

    public RoomEntity() {
    }

    /**
     * Takes all fourteen values in field order; ownerJid comes eleventh, after lastMessageTime and
     * not next to jid, so positional calls must match this order exactly.
     */
    public RoomEntity(
            Long id,
            String jid,
            String name,
            String avatar,
            String topic,
            Long createdAt,
            Integer unreadCount,
            String lastMessage,
            String lastSenderJid,
            Long lastMessageTime,
            String ownerJid,
            String status,
            String description,
            String extra) {
        this.id = id;
        this.jid = jid;
        this.name = name;
        this.avatar = avatar;
        this.topic = topic;
        this.createdAt = createdAt;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
        this.lastSenderJid = lastSenderJid;
        this.lastMessageTime = lastMessageTime;
        this.ownerJid = ownerJid;
        this.status = status;
        this.description = description;
        this.extra = extra;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastSenderJid() {
        return lastSenderJid;
    }

    public void setLastSenderJid(String lastSenderJid) {
        this.lastSenderJid = lastSenderJid;
    }

    public Long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(Long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public String getOwnerJid() {
        return ownerJid;
    }

    public void setOwnerJid(String ownerJid) {
        this.ownerJid = ownerJid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
