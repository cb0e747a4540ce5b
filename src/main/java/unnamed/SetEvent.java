/*
 * Event that carries a name and a set of strings.
 */
package unnamed;

import java.util.HashSet;

public class SetEvent extends BaseEvent2 {
    public String name;
    public HashSet<String> items;

    public SetEvent(String name, HashSet<String> items, int priority, boolean sticky, String source) {
        super(priority, sticky, source);
        this.name = name;
        this.items = items;
    }
}
