/*
 * A plain holder with getters and setters and no logic of its own; nothing checks the values it is
 * given.
 */
package unnamed;

/**
 * One blocked or pending room of an owner, handled by BlockedRoomDao. action tells block from
 * unblock; status 1 marks the room key as pending.
 */
public class BlockedRoomEntity {
    /**
     * Every field is boxed, so any of them may be null, and the no-arg constructor leaves all six
     * null.
     */
    private Long id;
    private String ownerJid;
    private String roomKey;
    private Long timestamp;
    private Integer action;
    private Integer status;

    public BlockedRoomEntity() {
    }

    /**
     * Sets all six fields as given, nulls included; an action or status outside the known values
     * is kept as it is.
     */
    public BlockedRoomEntity(
            Long id,
            String ownerJid,
            String roomKey,
            Long timestamp,
            Integer action,
            Integer status) {
        this.id = id;
        this.ownerJid = ownerJid;
        this.roomKey = roomKey;
        this.timestamp = timestamp;
        this.action = action;
        this.status = status;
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

    public String getRoomKey() {
        return roomKey;
    }

    public void setRoomKey(String roomKey) {
        this.roomKey = roomKey;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    /**
     * Null when never set, so unboxing it to compare with 1 needs a null check first.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
