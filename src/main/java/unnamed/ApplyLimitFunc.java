package unnamed;

import java.util.List;

/**
 * Passes each emitted list through truncateToLimit; only list type 7 is cut, to 10 items.
 */
final class ApplyLimitFunc implements Function {
    private final GroupPagerList owner;

    private ApplyLimitFunc(GroupPagerList owner) {
        this.owner = owner;
    }

    public static Function create(GroupPagerList owner) {
        return new ApplyLimitFunc(owner);
    }

    @Override
    public Object call(Object o) {
        return owner.truncateToLimit((List) o);
    }
}
