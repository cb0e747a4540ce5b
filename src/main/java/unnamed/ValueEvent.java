package unnamed;

/**
 * Base of DefaultEvent, TaggedEvent and LabeledEvent; value comes before the base fields.
 */
public class ValueEvent extends BaseEvent2 {
    public String value;

    public ValueEvent(String value, int priority, boolean sticky, String source) {
        super(priority, sticky, source);
        this.value = value;
    }
}
