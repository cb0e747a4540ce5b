package unnamed;

/**
 * The group notifications' unread count changed. count and refreshTime carry the value the
 * notifications list caches (GroupNotifFragment.setCachedRefreshTime).
 */
public class GroupNotifUnreadEvent {
    public int unreadCount;
    public int count;
    public int refreshTime;
}
