/*
 * Two-argument function that forwards an ApiGroupsResponse, an ApiUserGroupsStatus and the group
 * id fixed at creation to NetworkGroupRepository.combineGroup, and returns its result. Argument
 * order matters: the first value must be the groups response and the second the status, or the
 * casts throw ClassCastException.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiGroupsResponse;
import com.lordelio.android.group.core.model.api.ApiUserGroupsStatus;
import rx.functions.Func2;

final class GroupsMerger implements Func2 {
    private final NetworkGroupRepository owner;
    private final String groupId;

    private GroupsMerger(NetworkGroupRepository owner, String groupId) {
        this.owner = owner;
        this.groupId = groupId;
    }

    public static Func2 create(NetworkGroupRepository owner, String groupId) {
        return new GroupsMerger(owner, groupId);
    }

    @Override
    public Object call(Object response, Object status) {
        return owner.combineGroup(groupId, (ApiGroupsResponse) response, (ApiUserGroupsStatus) status);
    }
}
