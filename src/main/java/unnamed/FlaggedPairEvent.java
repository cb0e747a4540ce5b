/*
 * Event that carries two strings and a boolean flag.
 */
package unnamed;

public class FlaggedPairEvent extends BaseEvent2 {
    public String first;
    public String second;
    public boolean flag;

    public FlaggedPairEvent(String first, String second, boolean flag, int priority, boolean sticky, String source) {
        super(priority, sticky, source);
        this.first = first;
        this.second = second;
        this.flag = flag;
    }
}
