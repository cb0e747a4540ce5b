/*
 * Value event that adds no fields of its own.
 */
package unnamed;

public class DefaultEvent extends ValueEvent {
    public DefaultEvent(String value, int priority, boolean sticky, String source) {
        super(value, priority, sticky, source);
    }
}
