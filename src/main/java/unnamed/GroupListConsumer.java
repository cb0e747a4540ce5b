package unnamed;

import java.util.List;
import rx.functions.Action1;

/**
 * Passes each emitted list, as a raw List, to applyGroupList with the query bound at creation.
 */
final class GroupListConsumer implements Action1 {
    private final NetworkGroupRepository owner;
    private final ListQuery argument;

    private GroupListConsumer(NetworkGroupRepository owner, ListQuery argument) {
        this.owner = owner;
        this.argument = argument;
    }

    public static Action1 create(NetworkGroupRepository owner, ListQuery argument) {
        return new GroupListConsumer(owner, argument);
    }

    @Override
    public void call(Object p1) {
        owner.applyGroupList(argument, (List) p1);
    }
}
