/*
 * Rx flatMap step of fetchPage that replaces each truncated page with combineWithDetails, which
 * fetches group status and then re-emits the same page.
 */
package unnamed;

import java.util.List;
import rx.functions.Func1;

final class CombineFunc implements Func1 {
    private final GroupPagerList owner;

    private CombineFunc(GroupPagerList owner) {
        this.owner = owner;
    }

    public static Func1 create(GroupPagerList owner) {
        return new CombineFunc(owner);
    }

    @Override
    public Object call(Object list) {
        return owner.combineWithDetails((List) list);
    }
}
