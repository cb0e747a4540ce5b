/*
 * Keeps one listener group per string id, held weakly so a group nobody references can be
 * collected. getInstance reuses the group while it is still reachable and otherwise creates and
 * stores a new one in its place; addListener appends without checking for duplicates and returns
 * the group for chaining.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ListenerGroup implements ImageListener {

    public static HashMap<String, WeakReference<ListenerGroup>> instances = new HashMap<String, WeakReference<ListenerGroup>>();

    private ArrayList<ImageListener> listeners = new ArrayList<ImageListener>();

    public static ListenerGroup getInstance(String id) {
        ListenerGroup group = null;
        WeakReference<ListenerGroup> weakReference = instances.get(id);
        if ((weakReference != null) && ((group = weakReference.get()) != null)) {
        } else {
            group = new ListenerGroup();
            instances.put(id, new WeakReference<ListenerGroup>(group));
        }
        return group;
    }

    public ListenerGroup addListener(ImageListener imageListener) {
        listeners.add(imageListener);
        return this;
    }
}
