/*
 * Value event that adds a string label.
 */
package unnamed;

public class LabeledEvent extends ValueEvent {
    public String label;

    public LabeledEvent(String value, int priority, boolean sticky, String source, String label) {
        super(value, priority, sticky, source);
        this.label = label;
    }
}
