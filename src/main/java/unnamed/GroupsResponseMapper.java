/*
 * Maps each ApiGroupsResponse to the result of NetworkGroupRepository.loadGroupsFromCache for the
 * captured ListQuery and that response. Because owner and query are final fields, one instance
 * serves every item of the chain it was built for.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiGroupsResponse;
import rx.functions.Func1;

final class GroupsResponseMapper implements Func1 {
    private final NetworkGroupRepository owner;
    private final ListQuery query;

    private GroupsResponseMapper(NetworkGroupRepository owner, ListQuery query) {
        this.owner = owner;
        this.query = query;
    }

    public static Func1 create(NetworkGroupRepository owner, ListQuery query) {
        return new GroupsResponseMapper(owner, query);
    }

    @Override
    public Object call(Object response) {
        return owner.loadGroupsFromCache(query, (ApiGroupsResponse) response);
    }
}
