package unnamed;

/**
 * A list row was tapped.
 */
public class ItemClickEvent {
    public final Object item;

    public ItemClickEvent(Object item) {
        this.item = item;
    }
}
