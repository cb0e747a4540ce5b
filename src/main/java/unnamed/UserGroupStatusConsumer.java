/*
 * Side-effect step that hands each ApiUserGroupsStatus to
 * NetworkGroupRepository.cacheUserGroupStatus. It captures no query, so an instance depends only
 * on its owner repository.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserGroupsStatus;
import rx.functions.Action1;

final class UserGroupStatusConsumer implements Action1 {
    private final NetworkGroupRepository owner;

    private UserGroupStatusConsumer(NetworkGroupRepository owner) {
        this.owner = owner;
    }

    public static Action1 create(NetworkGroupRepository owner) {
        return new UserGroupStatusConsumer(owner);
    }

    @Override
    public void call(Object status) {
        owner.cacheUserGroupStatus((ApiUserGroupsStatus) status);
    }
}
