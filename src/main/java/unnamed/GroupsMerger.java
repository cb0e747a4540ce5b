package unnamed;

import com.lordelio.android.group.core.model.api.ApiGroupsResponse;
import com.lordelio.android.group.core.model.api.ApiUserGroupsStatus;
import rx.functions.Func2;

/**
 * Adapts a two-argument callback to combineGroup, fixing the owner and the string passed first to
 * every call.
 */
final class GroupsMerger implements Func2 {
    private final NetworkGroupRepository owner;
    private final String argument;

    private GroupsMerger(NetworkGroupRepository owner, String argument) {
        this.owner = owner;
        this.argument = argument;
    }

    public static Func2 create(NetworkGroupRepository owner, String argument) {
        return new GroupsMerger(owner, argument);
    }

    @Override
    public Object call(Object p1, Object p2) {
        // The casts throw ClassCastException if either stream emits a different type.
        return owner.combineGroup(argument, (ApiGroupsResponse) p1, (ApiUserGroupsStatus) p2);
    }
}
