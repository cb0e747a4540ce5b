/*
 * Rx-based paged presenter over group list items, whose behaviour depends on listType.
 * fetchRefresh reads the cached category and sets the request's next offset. It then joins the
 * local page with the remote page, updates hasMore, cuts type-7 lists to ten items and waits for
 * group status before emitting. refreshGroups reacts to state changes: types 5 and 7 replace the
 * items with a fresh local query, while other types prune and update the existing items in place.
 * Types 5 and 7 give empty results when no user is signed in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import rx.Observable;

public class GroupPagerList extends PagedListPresenter<PostItem, GroupListItem> {

    private int listType;
    private SessionManager prefs;

    public GroupPagerList(ListRequest request, CoreDataController cacheService, AocSettings settings, SessionManager prefs, BaseGroupRepository apiService, int listType) {
        super(request, cacheService, settings, apiService);

        this.listType = listType;

        this.prefs = prefs;
    }


    @Override
    public Observable<List<GroupListItem>> fetchRefresh() {
        Observable fetchRx = Observable.defer(CacheObservableCallable.create(this))
                                .doOnNext(CursorUpdater.create(this))
                                .flatMap(FetchPageFunc.create(this));
        return fetchRx;
    }

    Observable createCacheObservable() {
        GroupCategory2 category = apiService.getGroupCategoryManager().getGroupList(request.listKey);
        return Observable.just(category);
    }

    void updateCursor(GroupCategory2 category) {
        // A forced refresh restarts at offset "0"; otherwise the page resumes from the category's
        // slug, when a category is cached.
        if (request.isForceRefresh()) {
            request.setApiNextOffset(String.valueOf(0));
        } else if (category != null) {
            request.setApiNextOffset(category.getSlug());
        }
    }

    Observable fetchPage(GroupCategory2 category) {
        Observable pageRx = fetchInitial().concatWith(fetchMore())
                .doOnNext(UpdateHasMoreAction.create(this))
                .map(ApplyLimitFunc.create(this))
                .flatMap(CombineFunc.create(this));
        return pageRx;
    }

    /**
     * This step sees the page before truncation. For type 7 with a user, hasMore becomes true only
     * when the page has more than ten items and otherwise keeps its old value; without a user it
     * is false. Other types copy isEnabled from the cached category and keep the previous value
     * when no category is cached.
     */
    void updateHasMore(List list) {
        if (7 == listType) {
            if (prefs.hasUser()) {
                int size = list.size();
                if (size > 10) {
                    hasMore = true;
                }
            } else {
                hasMore = false;
            }
        } else {
            GroupCategory2 category = apiService.getGroupCategoryManager().getGroupList(request.listKey);
            if (category != null) {
                hasMore = category.isEnabled();
            }
        }
    }

    /**
     * For type 7, returns a view of the first ten items, so 15 items become indexes 0 to 9. Other
     * types and shorter lists pass through unchanged.
     */
    List truncateToLimit(List list) {
        if (7 == listType && list.size() > 10) {
            return list.subList(0, 10);
        }
        return list;
    }

    /**
     * Zips the page with its status fetch and keeps only the page, so the page is emitted only
     * after the details call emits.
     */
    Observable combineWithDetails(List list) {
        return Observable.zip(Observable.just(list),
                fetchDetails(list),
                FirstListSelector.getInstance());
    }

    @Override
    protected Observable<List<GroupListItem>> fetchInitial() {
        ListQuery query = (ListQuery) request;
        // List types 5 and 7 need a signed-in user.
        if ((7 == listType || 5 == listType) && !prefs.hasUser()) {
            return Observable.just(new ArrayList<GroupListItem>());
        }

        return Observable.defer(CacheQueryCallable.create(this, query));
    }

    Observable queryGroups(ListQuery query) {
        return apiService.getGroupManager().getGroupList(query);
    }

    /**
     * Remote page by list type: type 2 fetches groups, and types 5 and 7 fetch the user's groups,
     * or an empty list when no user is signed in. Other list types return null.
     */
    @Override
    protected Observable<List<GroupListItem>> fetchMore() {
        ListQuery query = (ListQuery) request;
        Observable rx = null;
        switch (listType) {
            case 2:
                rx = ((NetworkGroupRepository) cacheService).fetchGroups(query);
                break;
            case 5:
            case 7:
                if (prefs.hasUser()) {
                    rx = ((NetworkGroupRepository) cacheService).fetchUserGroups(query);
                } else {
                    rx = Observable.just(new ArrayList<GroupListItem>());
                }
                break;
        }

        return rx;
    }

    /**
     * Wraps each item's group in its shared PostItem, reloading its state and marking it visible
     * before adding it.
     */
    @Override
    protected List<PostItem> wrapItems(List<GroupListItem> items) {
        ArrayList<PostItem> groups = new ArrayList<>();
        for (GroupListItem item : items) {
            PostItem group = PostItem.getOrCreate(item.getGroup());
            group.loadState();
            group.setVisible(true);
            groups.add(group);
        }

        return groups;
    }

    /**
     * Records how many items came from the database as the next database offset.
     */
    @Override
    protected void handleItems(List<GroupListItem> items) {
        request.setDbOffset(items.size());
    }

    /**
     * Requests status for every section of the page as one joined id string. An empty page returns
     * an empty list at once, so no request is made.
     */
    private Observable<List<AvailableGroup>> fetchDetails(final List<GroupListItem> items) {
        Observable detailsRx = null;
        if (items.size() == 0) {
            detailsRx = Observable.just(new ArrayList<>());
        } else {
            ArrayList<String> ids = new ArrayList<String>();
            for (int i = 0; i < items.size(); ++i) {
                GroupListItem item = items.get(i);
                ids.add(item.getSection());
            }

            String idsValue = ListJoiner.join(ids);
            detailsRx = ((NetworkGroupRepository) cacheService).fetchGroupStatus(idsValue);
        }

        return detailsRx;
    }

    /**
     * Each state value that passes ResultFilterFunc (anything except 0 and 6) starts loadByResult,
     * which emits this presenter once it has been updated.
     */
    public Observable<GroupPagerList> refreshGroups() {
        Observable refreshRx = observeState()
                                .filter(ResultFilterFunc.getInstance())
                                .flatMap(LoadForResultFunc.create(this));
        return refreshRx;
    }

    Observable loadByResult(Integer value) {
        return (7 == listType || 5 == listType) ?
                fetchInitial().map(ReplaceItemsFunc.create(this)) :
                Observable.just(this)
                        .map(MergeItemsFunc.create(this));
    }

    /**
     * Keeps at most the first ten items, so 12 items wrap indexes 0 to 9. Wrapping happens outside
     * the lock; only the swap of contents holds it.
     */
    GroupPagerList replaceItems(List items) {
        int size = items.size();
        List<PostItem> newItems = (size > 10) ? wrapItems(items.subList(0, 10)) : wrapItems(items);

        synchronized (this) {
            clear();
            addAll(newItems);

            return this;
        }
    }

    /**
     * Collects the titles of the non-null items and keeps only those that apiService reports for
     * the list key. Where details exist, it sets each item's state from the group's total item
     * count. Both repository calls run inside this presenter's lock, and iterating backwards keeps
     * indexes valid while items are removed.
     */
    GroupPagerList mergeItems(GroupPagerList list) {
        ArrayList<String> userIds = new ArrayList<String>();
        synchronized (this) {
            for (int i = 0; i < this.size(); ++i) {
                PostItem item = this.get(i);
                if (item != null) {
                    userIds.add(this.get(i).getTitle());
                }
            }

            HashSet<String> joinIds = this.apiService.getGroupUserIds(request.listKey, userIds);
            HashMap<String, AvailableGroup> infoMap = this.apiService.getGroupsByIds(userIds);

            for (int i = this.size() - 1; i >= 0; --i) {
                PostItem item = this.get(i);
                boolean valid = joinIds.contains(item.getTitle());
                if (!valid) {
                    this.remove(i);
                } else {
                    if (infoMap.containsKey(item.getTitle())) {
                        int state = infoMap.get(item.getTitle()).getTotalItemCountValue();
                        item.setState(state);
                    }
                }
            }

            return this;
        }
    }
}
