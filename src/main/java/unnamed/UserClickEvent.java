package unnamed;

/**
 * The user of a chat list row was tapped.
 */
public class UserClickEvent {
    public final ChatListItem item;

    public UserClickEvent(ChatListItem item) {
        this.item = item;
    }
}
