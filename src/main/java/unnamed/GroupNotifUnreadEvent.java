package unnamed;

/**
 * Otto event: the unread count of the group notifications, with the refresh time the count was
 * read for.
 */
public class GroupNotifUnreadEvent {
    public int count;
    public int unreadCount;
    public int refreshTime;
}
