package unnamed;

import com.lordelio.android.group.core.model.api.ApiGroupsResponse;

/**
 * Replaces a groups response with loadGroupsFromCache's result for the bound query. Each pipeline
 * builds its own instance.
 */
final class GroupsResponseMapper implements Function {
    private final NetworkGroupRepository owner;
    private final ListQuery argument;

    private GroupsResponseMapper(NetworkGroupRepository owner, ListQuery argument) {
        this.owner = owner;
        this.argument = argument;
    }

    public static Function create(NetworkGroupRepository owner, ListQuery argument) {
        return new GroupsResponseMapper(owner, argument);
    }

    @Override
    public Object call(Object p1) {
        return owner.loadGroupsFromCache(argument, (ApiGroupsResponse) p1);
    }
}
