package unnamed;

/**
 * The other user's avatar in a conversation was tapped.
 */
public class MsgUserClickEvent {
}
