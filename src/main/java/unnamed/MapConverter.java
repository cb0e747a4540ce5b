package unnamed;

import java.util.Map;

/**
 * Stores a string map (profile urls, mention mappings) in one text column as JSON.
 */
public final class MapConverter {

    private MapConverter() {
    }

    /** The map as JSON text; a null map gives null. */
    public static String toJson(Map<String, String> map) {
        return map == null ? null : JsonUtils.toJson(map);
    }
}
