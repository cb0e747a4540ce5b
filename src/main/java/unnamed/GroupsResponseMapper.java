package unnamed;

import com.lordelio.android.group.core.model.api.ApiGroupsResponse;
import rx.functions.Func1;

/**
 * Replaces a groups response with loadGroupsFromCache's result for the bound query. Each pipeline
 * builds its own instance.
 */
final class GroupsResponseMapper implements Func1 {
    private final NetworkGroupRepository owner;
    private final ListQuery argument;

    private GroupsResponseMapper(NetworkGroupRepository owner, ListQuery argument) {
        this.owner = owner;
        this.argument = argument;
    }

    public static Func1 create(NetworkGroupRepository owner, ListQuery argument) {
        return new GroupsResponseMapper(owner, argument);
    }

    @Override
    public Object call(Object p1) {
        return owner.loadGroupsFromCache(argument, (ApiGroupsResponse) p1);
    }
}
