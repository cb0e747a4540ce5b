package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserGroupsStatus;

/**
 * Replaces a user group status with loadCachedGroups' result. It binds only the owner, with no
 * query.
 */
final class UserGroupStatusMapper implements Function {
    private final NetworkGroupRepository owner;

    private UserGroupStatusMapper(NetworkGroupRepository owner) {
        this.owner = owner;
    }

    public static Function create(NetworkGroupRepository owner) {
        return new UserGroupStatusMapper(owner);
    }

    @Override
    public Object call(Object p1) {
        return owner.loadCachedGroups((ApiUserGroupsStatus) p1);
    }
}
