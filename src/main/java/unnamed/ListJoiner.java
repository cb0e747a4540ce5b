/*
 * Joins the strings with commas, no spaces and no escaping: [a, b] gives a,b, an empty list gives
 * an empty string, and a null item becomes null.
 */
package unnamed;

import java.util.List;

public class ListJoiner {

    public static String join(List<String> items) {
        String delim = "";
        String retval = "";
        for (String item : items) {
            retval += delim;
            retval += item;
            delim = ",";
        }
        return retval;
    }

}
