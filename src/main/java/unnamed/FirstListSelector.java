package unnamed;

import java.util.List;

// Keeps the first list of a zipped pair.
final class FirstListSelector implements hac {
    private static final FirstListSelector INSTANCE = new FirstListSelector();

    private FirstListSelector() {
    }

    public static hac getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o, Object o2) {
        // The second value is ignored, so the zip only waits for the details to arrive.
        return (List)o;
    }
}
