/*
 * Event that carries two string values.
 */
package unnamed;

public class DualStringEvent extends BaseEvent2 {
    public String first;
    public String second;

    public DualStringEvent(int priority, boolean sticky, String source, String first, String second) {
        super(priority, sticky, source);
        this.first = first;
        this.second = second;
    }
}
