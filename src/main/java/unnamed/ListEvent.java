/*
 * Event that carries a name, a type and a list of strings.
 */
package unnamed;

import java.util.ArrayList;

public class ListEvent extends BaseEvent2 {
    public String name;
    public String type;
    public ArrayList<String> items;

    public ListEvent(String name, String type, ArrayList<String> items, int priority, boolean sticky, String source) {
        super(priority, sticky, source);
        this.name = name;
        this.type = type;
        this.items = items;
    }
}
