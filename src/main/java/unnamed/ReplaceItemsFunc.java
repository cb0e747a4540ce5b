/*
 * Rx map step of refreshGroups for list types 5 and 7: it replaces the presenter's items with the
 * freshly queried page, capped at ten, and emits the presenter.
 */
package unnamed;

import java.util.List;
import rx.functions.Func1;

final class ReplaceItemsFunc implements Func1 {
    private final GroupPagerList owner;

    private ReplaceItemsFunc(GroupPagerList owner) {
        this.owner = owner;
    }

    public static Func1 create(GroupPagerList owner) {
        return new ReplaceItemsFunc(owner);
    }

    @Override
    public Object call(Object o) {
        return owner.replaceItems((List) o);
    }
}
