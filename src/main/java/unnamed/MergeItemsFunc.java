package unnamed;

/**
 * mergeItems works on the owner's own items; the argument is not read.
 */
final class MergeItemsFunc implements Function {
    private final GroupPagerList owner;

    private MergeItemsFunc(GroupPagerList owner) {
        this.owner = owner;
    }

    public static Function create(GroupPagerList owner) {
        return new MergeItemsFunc(owner);
    }

    @Override
    public Object call(Object o) {
        return owner.mergeItems((GroupPagerList) o);
    }
}
