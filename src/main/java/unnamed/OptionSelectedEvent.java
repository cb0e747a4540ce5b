package unnamed;

/**
 * A choice picked in an options list.
 */
public class OptionSelectedEvent {
    public OptionItem item;

    public OptionSelectedEvent(OptionItem item) {
        this.item = item;
    }
}
