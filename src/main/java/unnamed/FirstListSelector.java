/*
 * Stateless zip combiner used by combineWithDetails. The details list only decides when the pair
 * is emitted and the page itself passes through, so one shared instance serves every caller.
 */
package unnamed;

import java.util.List;
import rx.functions.Func2;

// Keeps the first list of a zipped pair.
final class FirstListSelector implements Func2 {
    private static final FirstListSelector INSTANCE = new FirstListSelector();

    private FirstListSelector() {
    }

    public static Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object first, Object second) {
        return (List)first;
    }
}
