/*
 * Rx map step of refreshGroups for list types other than 5 and 7: it prunes and updates the
 * presenter's current items through mergeItems and emits the presenter.
 */
package unnamed;

import rx.functions.Func1;

final class MergeItemsFunc implements Func1 {
    private final GroupPagerList owner;

    private MergeItemsFunc(GroupPagerList owner) {
        this.owner = owner;
    }

    public static Func1 create(GroupPagerList owner) {
        return new MergeItemsFunc(owner);
    }

    @Override
    public Object call(Object o) {
        return owner.mergeItems((GroupPagerList) o);
    }
}
