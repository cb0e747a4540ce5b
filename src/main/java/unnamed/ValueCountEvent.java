package unnamed;

/**
 * Has the same fields as SecondCountEvent; only the type tells them apart.
 */
public class ValueCountEvent extends BaseEvent2 {
    public String name;
    public String value;
    public int count;

    public ValueCountEvent(String name, String value, int count, int priority, boolean sticky, String source) {
        super(priority, sticky, source);
        this.name = name;
        this.value = value;
        this.count = count;
    }
}
