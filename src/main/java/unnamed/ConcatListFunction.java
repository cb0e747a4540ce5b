/*
 * Singleton RxJava zip combiner that joins two lists by appending the second into the first
 * through GroupRepository.concatLists, so the first list must be mutable.
 */
package unnamed;

import java.util.List;
import rx.functions.Func2;

final class ConcatListFunction implements Func2 {

    private static final ConcatListFunction instance = new ConcatListFunction();

    private ConcatListFunction() {
    }

    public static Func2 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object list1, Object list2) {
        return GroupRepository.concatLists((List) list1, (List) list2);
    }
}
