/*
 * Event that carries one boolean flag.
 */
package unnamed;

public class FlagEvent extends BaseEvent2 {
    public boolean flag = false;

    public FlagEvent(int priority, boolean sticky, String source, boolean flag) {
        super(priority, sticky, source);
        this.flag = flag;
    }
}
