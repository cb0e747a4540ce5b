/*
 * Maps each ApiUserGroupsResponse, with the ListQuery captured at creation, to the result of
 * NetworkGroupRepository.loadUserGroupsFromCache. A new instance per query keeps each chain's
 * query separate while the owner repository is shared.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserGroupsResponse;
import rx.functions.Func1;

final class UserGroupsMapper implements Func1 {
    private final NetworkGroupRepository owner;
    private final ListQuery query;

    private UserGroupsMapper(NetworkGroupRepository owner, ListQuery query) {
        this.owner = owner;
        this.query = query;
    }

    public static Func1 create(NetworkGroupRepository owner, ListQuery query) {
        return new UserGroupsMapper(owner, query);
    }

    @Override
    public Object call(Object response) {
        return owner.loadUserGroupsFromCache(query, (ApiUserGroupsResponse) response);
    }
}
