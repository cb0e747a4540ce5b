package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserGroupsResponse;

/**
 * Replaces a user-groups response with loadUserGroupsFromCache's result for the bound query. Each
 * pipeline builds its own instance.
 */
final class UserGroupsMapper implements Function {
    private final NetworkGroupRepository owner;
    private final ListQuery argument;

    private UserGroupsMapper(NetworkGroupRepository owner, ListQuery argument) {
        this.owner = owner;
        this.argument = argument;
    }

    public static Function create(NetworkGroupRepository owner, ListQuery argument) {
        return new UserGroupsMapper(owner, argument);
    }

    @Override
    public Object call(Object p1) {
        return owner.loadUserGroupsFromCache(argument, (ApiUserGroupsResponse) p1);
    }
}
