package unnamed;

import com.lordelio.android.group.core.model.api.ApiGroupsResponse;
import rx.functions.Action1;

/**
 * Side-effect step: passes each groups response to dispatchGroups with the query bound at
 * creation. It returns nothing.
 */
final class GroupsResponseConsumer implements Action1 {
    private final NetworkGroupRepository owner;
    private final ListQuery argument;

    private GroupsResponseConsumer(NetworkGroupRepository owner, ListQuery argument) {
        this.owner = owner;
        this.argument = argument;
    }

    public static Action1 create(NetworkGroupRepository owner, ListQuery argument) {
        return new GroupsResponseConsumer(owner, argument);
    }

    @Override
    public void call(Object p1) {
        owner.dispatchGroups(argument, (ApiGroupsResponse) p1);
    }
}
