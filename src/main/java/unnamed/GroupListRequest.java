package unnamed;

/**
 * A page of one group list: the items stored under listKey whose visible flag matches, from
 * offset on, at most limit of them. A combined request asks for the visible items followed by the
 * others.
 */
public class GroupListRequest {
    public String listKey;
    public boolean visible;
    public int limit;
    public boolean combined;
    private long offset;

    public static GroupListRequest create() {
        return new GroupListRequest();
    }

    public GroupListRequest setOffset(long offset) {
        this.offset = offset;
        return this;
    }

    public long getOffset() {
        return offset;
    }

    public boolean isCombined() {
        return combined;
    }
}
