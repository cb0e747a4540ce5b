package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserGroupsResponse;
import rx.functions.Func1;

/**
 * Replaces a user-groups response with loadUserGroupsFromCache's result for the bound query. Each
 * pipeline builds its own instance.
 */
final class UserGroupsMapper implements Func1 {
    private final NetworkGroupRepository owner;
    private final ListQuery argument;

    private UserGroupsMapper(NetworkGroupRepository owner, ListQuery argument) {
        this.owner = owner;
        this.argument = argument;
    }

    public static Func1 create(NetworkGroupRepository owner, ListQuery argument) {
        return new UserGroupsMapper(owner, argument);
    }

    @Override
    public Object call(Object p1) {
        return owner.loadUserGroupsFromCache(argument, (ApiUserGroupsResponse) p1);
    }
}
