/*
 * Rx map step that sends each emitted page through GroupPagerList.truncateToLimit, so type-7 lists
 * are cut to ten items before any details are fetched.
 */
package unnamed;

import java.util.List;
import rx.functions.Func1;

final class ApplyLimitFunc implements Func1 {
    private final GroupPagerList owner;

    private ApplyLimitFunc(GroupPagerList owner) {
        this.owner = owner;
    }

    public static Func1 create(GroupPagerList owner) {
        return new ApplyLimitFunc(owner);
    }

    @Override
    public Object call(Object list) {
        return owner.truncateToLimit((List) list);
    }
}
