/*
 * Parses a text range of the form "1,2,5...10" into a list of values and a maximum, keeping a name
 * and an enabled flag alongside. Any parse failure yields the default of a single value 10 with a
 * maximum of 10.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class IntRange implements Cloneable {

    private List<Integer> values;

    private int max;

    private boolean enabled;
    
    private String name;

    public IntRange(String name, boolean isEnabled, String rangeString) {
        
        this.name = name;
        this.enabled = isEnabled;
        
        this.values = new ArrayList<Integer>();
        
        // Null input, a missing "..." part (list[1] out of bounds) and a non-numeric entry all end
        // in the catch below.
        try {
            // Splits on the literal three-dot separator, so "1,2,5...10" gives "1,2,5" and "10".
            String[] list = rangeString.split("\\.\\.\\.");

            // parse the set of values first
            String[] valueSet = list[0].contains(",") ? list[0].split(",") : new String[] { list[0] };
            
            for (String s : valueSet) {
                this.values.add(Integer.parseInt(s));
            }
            
            // now it's safe to retrieve the max value
            this.max = Integer.parseInt(list[1]);
            
        } catch (Exception e) {
            // set default values
            this.values.clear();
            // Values parsed before the failure are cleared, so a partial list never survives.
            this.values.add(10);
            this.max = 10;
        }
    }

    private IntRange(String name, boolean isEnabled, List<Integer> values, int max) {

        this.name = name;
        this.enabled = isEnabled;
        
        this.values = values;
        this.max = max;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    protected Object clone() {
        // The clone receives the same values list object, so a change to one list shows in both.
        return new IntRange(name, enabled, values, max);
    }
}
