/*
 * Side-effect step that passes each ApiGroupsResponse, with the ListQuery captured in create, to
 * NetworkGroupRepository.dispatchGroups. Each create call builds a new instance, so every chain
 * keeps its own query reference.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiGroupsResponse;
import rx.functions.Action1;

final class GroupsResponseConsumer implements Action1 {
    private final NetworkGroupRepository owner;
    private final ListQuery query;

    private GroupsResponseConsumer(NetworkGroupRepository owner, ListQuery query) {
        this.owner = owner;
        this.query = query;
    }

    public static Action1 create(NetworkGroupRepository owner, ListQuery query) {
        return new GroupsResponseConsumer(owner, query);
    }

    @Override
    public void call(Object response) {
        owner.dispatchGroups(query, (ApiGroupsResponse) response);
    }
}
