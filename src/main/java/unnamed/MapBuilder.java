package unnamed;

import java.util.HashMap;

/**
 * Builds the data map of a breadcrumb: the kind of component ("activity", "fragment") and its
 * data.
 */
public class MapBuilder {

    private final HashMap<String, Object> map = new HashMap<>();

    public MapBuilder(String type, String data) {
        map.put("type", type);
        map.put("data", data);
    }

    public HashMap<String, Object> toMap() {
        return new HashMap<>(map);
    }
}
