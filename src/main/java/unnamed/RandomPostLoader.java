/*
 * Loads group listings with a page size and a random offset chosen at each refresh. endLoad reuses
 * both values, so later pages keep the same offset until the next beginLoad.
 */
package unnamed;

import java.util.Random;

public class RandomPostLoader extends GroupMemberList {
    private int pageSize;
    private int randomOffset;

    public RandomPostLoader(GroupApiTaskController store, CoreDataController api, UserListParams r) {
        super(store, api, r);
    }

    @Override
    protected void beginLoad() {
        super.beginLoad();

        pageSize = AppContext.getInstance().getUserState().getPeopleGenderFilter();
        // Offset in the range 1 to 20.
        randomOffset = new Random().nextInt(20) + 1;

        store.fetchGroupListings(cacheKey, request.getKey(),
                request.category,
                request.source, request.groupKey,
                request.sortOrder,
                pageSize,
                randomOffset,
                request.userListType,
                true);

        if (listener != null) {
            listener.onLoadStart();
        }
    }

    @Override
    protected void endLoad() {
        // Reuses pageSize and randomOffset from the last beginLoad; before any beginLoad both are
        // 0.
        super.endLoad();

        store.fetchGroupListings(cacheKey, request.getKey(),
                request.category,
                request.source, request.groupKey,
                request.sortOrder,
                pageSize,
                randomOffset,
                request.userListType,
                false);
    }
}
