/*
 * Side-effect step in fetchRefresh that hands each emitted category to updateCursor, so the
 * request's next API offset is set before the page fetch begins.
 */
package unnamed;

import rx.functions.Action1;

final class CursorUpdater implements Action1 {
    private final GroupPagerList owner;

    private CursorUpdater(GroupPagerList owner) {
        this.owner = owner;
    }

    public static Action1 create(GroupPagerList owner) {
        return new CursorUpdater(owner);
    }

    @Override
    public void call(Object category) {
        owner.updateCursor((GroupCategory2) category);
    }
}
