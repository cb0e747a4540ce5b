package unnamed;

import java.util.List;
import rx.functions.Action1;

/**
 * Passes each emitted list, as a raw List, to applyUserGroupList with the query bound at creation.
 */
final class UserGroupListConsumer implements Action1 {
    private final NetworkGroupRepository owner;
    private final ListQuery argument;

    private UserGroupListConsumer(NetworkGroupRepository owner, ListQuery argument) {
        this.owner = owner;
        this.argument = argument;
    }

    public static Action1 create(NetworkGroupRepository owner, ListQuery argument) {
        return new UserGroupListConsumer(owner, argument);
    }

    @Override
    public void call(Object p1) {
        owner.applyUserGroupList(argument, (List) p1);
    }
}
