package unnamed;

import java.util.List;

/**
 * Replaces the owner's items with at most the first 10 re-queried groups.
 */
final class ReplaceItemsFunc implements Function {
    private final GroupPagerList owner;

    private ReplaceItemsFunc(GroupPagerList owner) {
        this.owner = owner;
    }

    public static Function create(GroupPagerList owner) {
        return new ReplaceItemsFunc(owner);
    }

    @Override
    public Object call(Object o) {
        return owner.replaceItems((List) o);
    }
}
