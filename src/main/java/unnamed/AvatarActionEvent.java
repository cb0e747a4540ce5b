package unnamed;

/**
 * Posted when the avatar beside a message in a conversation is acted on; carries that message.
 */
public class AvatarActionEvent {
    public final ChatMessage message;

    public AvatarActionEvent(ChatMessage message) {
        this.message = message;
    }
}
