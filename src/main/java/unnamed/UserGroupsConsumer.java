package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserGroupsResponse;
import rx.functions.Action1;

/**
 * Side-effect step: passes each user-groups response to dispatchUserGroups with the query bound at
 * creation. It returns nothing.
 */
final class UserGroupsConsumer implements Action1 {
    private final NetworkGroupRepository owner;
    private final ListQuery argument;

    private UserGroupsConsumer(NetworkGroupRepository owner, ListQuery argument) {
        this.owner = owner;
        this.argument = argument;
    }

    public static Action1 create(NetworkGroupRepository owner, ListQuery argument) {
        return new UserGroupsConsumer(owner, argument);
    }

    @Override
    public void call(Object p1) {
        owner.dispatchUserGroups(argument, (ApiUserGroupsResponse) p1);
    }
}
