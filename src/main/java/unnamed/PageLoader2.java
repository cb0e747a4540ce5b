package unnamed;

/**
 * Maps each category to the observable of its page, for use with flatMap.
 */
final class PageLoader2 implements Function {
    private final GroupPagerList owner;

    private PageLoader2(GroupPagerList owner) {
        this.owner = owner;
    }

    public static Function create(GroupPagerList owner) {
        return new PageLoader2(owner);
    }

    @Override
    public Object call(Object o) {
        return owner.fetchPage((GroupCategory2) o);
    }
}
