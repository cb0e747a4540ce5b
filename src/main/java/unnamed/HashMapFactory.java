/*
 * Creates an empty HashMap whose key and value types are inferred at the call site.
 */
package unnamed;

import java.util.HashMap;

public class HashMapFactory {

    public static <K,V> HashMap<K,V> newHashMap(){
        return new HashMap<K,V>();
    }

}
