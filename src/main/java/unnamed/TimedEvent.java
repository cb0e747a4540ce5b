/*
 * Event that carries a timestamp and an id, plus an optional tag that is set afterwards.
 */
package unnamed;

public class TimedEvent extends BaseEvent2 {
    public long timestamp = 0L;
    public String tag;
    public String id;

    public TimedEvent(int priority, boolean sticky, String source, long timestamp, String id) {
        super(priority, sticky, source);
        this.timestamp = timestamp;
        this.id = id;
    }

    /**
     * The constructor leaves tag null, so this chainable setter is the only way the code sets it.
     */
    public TimedEvent setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
