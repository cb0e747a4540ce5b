package unnamed;

/**
 * The chat request header of the room list was tapped.
 */
public class ChatRequestEvent {
}
