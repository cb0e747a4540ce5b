package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ListHelper {

    private ListHelper() {
    }

    /**
     * A new, changeable list of the given items.
     */
    @SafeVarargs
    public static <T> ArrayList<T> listOf(T... items) {
        return new ArrayList<T>(Arrays.asList(items));
    }
}
