/*
 * Value event that adds a string tag.
 */
package unnamed;

public class TaggedEvent extends ValueEvent {
    public String tag;

    public TaggedEvent(String value, int priority, boolean sticky, String source, String tag) {
        super(value, priority, sticky, source);
        this.tag = tag;
    }
}
