/*
 * Side-effect step forwarding each emitted list and the ListQuery captured at creation to
 * NetworkGroupRepository.applyUserGroupList; the raw List cast does not check the element types.
 */
package unnamed;

import java.util.List;
import rx.functions.Action1;

final class UserGroupListConsumer implements Action1 {
    private final NetworkGroupRepository owner;
    private final ListQuery query;

    private UserGroupListConsumer(NetworkGroupRepository owner, ListQuery query) {
        this.owner = owner;
        this.query = query;
    }

    public static Action1 create(NetworkGroupRepository owner, ListQuery query) {
        return new UserGroupListConsumer(owner, query);
    }

    @Override
    public void call(Object items) {
        owner.applyUserGroupList(query, (List) items);
    }
}
