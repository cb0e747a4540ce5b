/*
 * Side-effect step in fetchPage that passes each combined page to updateHasMore before truncation,
 * so the ten-item check sees the full page size.
 */
package unnamed;

import java.util.List;
import rx.functions.Action1;

final class UpdateHasMoreAction implements Action1 {
    private final GroupPagerList owner;

    private UpdateHasMoreAction(GroupPagerList owner) {
        this.owner = owner;
    }

    public static Action1 create(GroupPagerList owner) {
        return new UpdateHasMoreAction(owner);
    }

    @Override
    public void call(Object o) {
        owner.updateHasMore((List) o);
    }
}
