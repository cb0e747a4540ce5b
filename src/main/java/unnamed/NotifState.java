package unnamed;

public class NotifState {
    public long lastTime;
    public int unreadCount;
    public boolean needsRefresh;
}
