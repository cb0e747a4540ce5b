/*
 * Maps each ApiUserGroupsStatus to the result of NetworkGroupRepository.loadCachedGroups; only the
 * owner is captured, so the status is the sole input to that call.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserGroupsStatus;
import rx.functions.Func1;

final class UserGroupStatusMapper implements Func1 {
    private final NetworkGroupRepository owner;

    private UserGroupStatusMapper(NetworkGroupRepository owner) {
        this.owner = owner;
    }

    public static Func1 create(NetworkGroupRepository owner) {
        return new UserGroupStatusMapper(owner);
    }

    @Override
    public Object call(Object status) {
        return owner.loadCachedGroups((ApiUserGroupsStatus) status);
    }
}
