package unnamed;

/**
 * A list row was long-pressed: a chat room row (item) or a chat message (message, null for a
 * room row).
 */
public class ItemLongClickEvent {
    public final Object item;
    public final ChatMessage message;

    public ItemLongClickEvent(Object item) {
        this.item = item;
        this.message = item instanceof ChatMessage ? (ChatMessage) item : null;
    }
}
