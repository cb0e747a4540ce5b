/*
 * Side-effect step passing each ApiUserGroupsResponse and the ListQuery fixed at create time to
 * NetworkGroupRepository.dispatchUserGroups. The cast throws ClassCastException if an upstream
 * step emits another type; a null item passes through the cast unchanged.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserGroupsResponse;
import rx.functions.Action1;

final class UserGroupsConsumer implements Action1 {
    private final NetworkGroupRepository owner;
    private final ListQuery query;

    private UserGroupsConsumer(NetworkGroupRepository owner, ListQuery query) {
        this.owner = owner;
        this.query = query;
    }

    public static Action1 create(NetworkGroupRepository owner, ListQuery query) {
        return new UserGroupsConsumer(owner, query);
    }

    @Override
    public void call(Object response) {
        owner.dispatchUserGroups(query, (ApiUserGroupsResponse) response);
    }
}
