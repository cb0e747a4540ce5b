/*
 * Creates an empty ArrayList whose element type is inferred at the call site.
 */
package unnamed;

import java.util.ArrayList;

public class ArrayListFactory {

    public static <E> ArrayList<E> newArrayList(){
        return new ArrayList<E>();
    }

}
