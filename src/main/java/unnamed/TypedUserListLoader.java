/*
 * Loads a group member list through one of two store calls, chosen by a list type fixed at
 * construction. beginLoad asks for the first page and endLoad for the next, and bus responses pass
 * straight to the base class.
 */
package unnamed;

import com.lordelio.android.group.core.otto.response.UserListResponseEvent;
import com.lordelio.android.group.core.otto.response.UserStatusResponseEvent;
import com.squareup.otto.Subscribe;

public class TypedUserListLoader extends GroupMemberList {

    private int listType;

    public TypedUserListLoader(GroupApiTaskController store, CoreDataController repository, UserListParams request, int listType) {
        super(store, repository, request);
        this.listType = listType;
    }

    @Override
    protected void beginLoad() {
        if (isReady()) {
            // Type 0 uses submitVote and type 1 uses submitVoteOther; the leading 0 marks a
            // first-page request. Any other type sends nothing, yet onLoadStart below still fires.
            switch (listType) {
                case 0:
                    store.submitVote(0,
                            cacheKey,
                            request.getKey(),
                            request.userListType,
                            request.secondarySubCategory);

                    break;
                case 1:
                    store.submitVoteOther(0, cacheKey, request.getKey(),
                            request.userListType,
                            request.secondarySubCategory);
                    break;
            }

            if (listener != null) listener.onLoadStart();
        }
    }

    @Override
    protected void endLoad() {
        // Next-page requests need a ready loader, a paginated request and no load in progress, so
        // repeated scroll calls during a load send nothing; the leading 1 marks a next-page
        // request.
        if (isReady() && request.paginated && !isLoading()) {
            switch (listType) {
                case 0:
                    store.submitVote(1,
                            cacheKey,
                            request.getKey(),
                            request.userListType,
                            request.secondarySubCategory);

                    break;

                case 1:
                    store.submitVoteOther(1,
                            cacheKey,
                            request.getKey(),
                            request.userListType,
                            request.secondarySubCategory);
                    break;
            }
        }
    }

    @Subscribe
    @Override
    public void onUserListResponseEvent(UserListResponseEvent event) {
        super.onUserListResponseEvent(event);
    }

    @Subscribe
    @Override
    public void onUserStatusResponseEvent(UserStatusResponseEvent event) {
        super.onUserStatusResponseEvent(event);
    }
}
