/*
 * Holds a view together with a map of named values and a list of transitions. Equality needs the
 * same view instance and equal maps; the transitions play no part. toString lists the view, then
 * each key and its value.
 */
package unnamed;

import android.support.transition.Transition;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TransitionValues {
    public final Map<String, Object> values = new HashMap<>();

    public View view;


    public final ArrayList<Transition> transitions = new ArrayList<>();

    @Override
    public boolean equals(Object other) {
        return other instanceof TransitionValues
                && view == ((TransitionValues) other).view
                && values.equals(((TransitionValues) other).values);
    }

    @Override
    public int hashCode() {
        // Dereferences view, so view must be set before the object is hashed or put in a
        // hash-based collection.
        return 31 * view.hashCode() + values.hashCode();
    }

    @Override
    public String toString() {
        String returnValue = "TransitionValues@"
                + Integer.toHexString(hashCode()) + ":\n";
        returnValue += "    view = " + view + "\n";
        returnValue += "    values:";
        for (String s : values.keySet()) {
            returnValue += "    " + s + ": " + values.get(s) + "\n";
        }
        return returnValue;
    }
}
