/*
 * Event carrying a child tab's key and the top offset of its first visible row.
 */
package unnamed;

public class ChildTabScrollEvent {
    public String tag = null;
    public int top = 0;
    public ChildTabScrollEvent(String tag, int top) {
        this.tag = tag;
        this.top = top;
    }
}
