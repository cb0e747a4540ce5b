/*
 * Event that carries two string values.
 */
package unnamed;

public class PairEvent extends BaseEvent2 {
    public String first;
    public String second;

    public PairEvent(String first, String second, int priority, boolean sticky, String source) {
        super(priority, sticky, source);
        this.first = first;
        this.second = second;
    }
}
