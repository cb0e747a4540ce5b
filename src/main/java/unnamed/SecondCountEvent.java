/*
 * Event that carries a name, a string value and a count.
 */
package unnamed;

public class SecondCountEvent extends BaseEvent2 {
    public String name;
    public String value;
    public int count;

    public SecondCountEvent(String name, String value, int count, int priority, boolean sticky, String source) {
        super(priority, sticky, source);
        this.name = name;
        this.value = value;
        this.count = count;
    }
}
