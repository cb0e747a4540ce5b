package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra parameters of one tracked event, each under a slot number and a name.
 */
public class ParamsBuilder {
    private final Map<Integer, String> names = new LinkedHashMap<>();
    private final Map<String, String> values = new LinkedHashMap<>();

    public ParamsBuilder put(int slot, String name, String value) {
        names.put(slot, name);
        values.put(name, value);
        return this;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<>(values);
    }
}
