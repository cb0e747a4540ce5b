/*
 * Rx flatMap step of fetchRefresh: once the cursor is set, each category is turned into the page
 * stream built by GroupPagerList.fetchPage.
 */
package unnamed;

import rx.functions.Func1;

final class FetchPageFunc implements Func1 {
    private final GroupPagerList owner;

    private FetchPageFunc(GroupPagerList owner) {
        this.owner = owner;
    }

    public static Func1 create(GroupPagerList owner) {
        return new FetchPageFunc(owner);
    }

    @Override
    public Object call(Object o) {
        return owner.fetchPage((GroupCategory2) o);
    }
}
