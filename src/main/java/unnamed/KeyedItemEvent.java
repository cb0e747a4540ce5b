/*
 * Event that carries a key, a string value and a count.
 */
package unnamed;

public class KeyedItemEvent extends BaseEvent2 {
    public String key;
    public String value;
    public int count;

    public KeyedItemEvent(String key, String value, int count, int priority, boolean sticky, String source) {
        super(priority, sticky, source);
        this.key = key;
        this.value = value;
        this.count = count;
    }
}
