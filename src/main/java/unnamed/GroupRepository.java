/*
 * Stores groups received from the API and the list items that place those groups in keyed lists,
 * on top of greenDAO DAOs. API groups pass through fillGroup into insert-or-update paths such as
 * saveGroups, upsertGroup and syncGroupsForUser, and getGroup resolves duplicate GroupID rows by
 * keeping one and deleting the rest in the background. syncGroupsForUser batches its lookups of
 * groups and list items, then upserts each group and rebuilds its list item. List items are read
 * with paging and localRecord and localRemove filters, and observeGroupListItems can merge two
 * reads into one RxJava stream.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.group.core.model.GroupItemDao;
import com.lordelio.android.group.core.model.GroupListItemDao;
import com.lordelio.android.group.core.model.api.ApiGroup;
import com.lordelio.android.group.core.model.api.ApiUserGroupsStatus;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;
import rx.Observable;

public class GroupRepository extends BaseDaoManager {

    @Override
    protected AbstractDao getDao() {
        return getGroupItemDao();
    }

    public GroupRepository(CoreDataController owner) {
        super(owner);
    }

    protected GroupItemDao getGroupItemDao() {
        return getDatabaseHelper().getGroupItemDao();
    }


    /**
     * Only groups already stored are changed; a null list, null entries and unknown ids are
     * skipped. member_type goes to memberCount, and user_required_coin goes through Float.valueOf
     * to score.
     */
    public void updateGroupStatuses(ArrayList<ApiUserGroupsStatus.GroupStatus> newGroups) {
        // update membership
        if (newGroups != null) {
            for (int i = 0; i < newGroups.size(); i++) {
                ApiUserGroupsStatus.GroupStatus status = newGroups.get(i);
                if (status != null) {
                    AvailableGroup item = getGroup(status.id);
                    if (item != null) {
                        item.setMemberCount(status.member_type);
                        item.setScore(Float.valueOf(status.user_required_coin));
                        getGroupItemDao().update(item);
                    }
                }
            }
        }
    }

    /**
     * Fills up to limit results in three passes: phrase match, then all words, then any word,
     * skipping group ids already taken. For "  red car " the phrase is "%red car%" and the words
     * are "%red%" and "%car%"; an empty or null query returns an empty list.
     */
    public List<AvailableGroup> searchGroups(String query, int limit) {

        List<AvailableGroup> list;

        if (TextUtils.isEmpty(query)) {
            list = new ArrayList<>();
        } else {
            query = query.trim();
            // Splitting on single spaces yields empty pieces where spaces run together; the
            // isEmpty check below drops them.
            String[] ss = query.split(" ");
            ArrayList<String> keywords = new ArrayList<>();
            for (int i = 0; i < ss.length; i++) {
                if (!TextUtils.isEmpty(ss[i])) {
                    keywords.add("%" + ss[i].trim() + "%");
                }
            }

            // Tracks the group ids already in list, so no later pass adds the same group twice.
            HashSet<String> existingGroupIds = new HashSet<>();
            list = queryByKeywords(StringUtil.singletonList("%" + query + "%"), limit, true);
            for (AvailableGroup item : list) {
                existingGroupIds.add(item.getGroupId());
            }

            // If we still have spaces
            if (list.size() < limit) {
                List<AvailableGroup> andMatches = queryByKeywords(keywords, limit, true);
                for (AvailableGroup item : andMatches) {
                    if (!existingGroupIds.contains(item.getGroupId())) {
                        if (list.size() < limit) {
                            existingGroupIds.add(item.getGroupId());
                            list.add(item);
                        }
                    }
                }
            }

            // If we still have spaces
            if (list.size() < limit) {
                // Any-word matches are the broadest set and fill whatever slots the earlier passes
                // left.
                List<AvailableGroup> orMatches = queryByKeywords(keywords, limit, false);
                for (AvailableGroup item : orMatches) {
                    if (!existingGroupIds.contains(item.getGroupId())) {
                        if (list.size() < limit) {
                            existingGroupIds.add(item.getGroupId());
                            list.add(item);
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * Chains one LIKE condition per keyword with AND or OR. Results are sorted descending by StatDailyPost,
     * then StatMember, and capped at limit.
     */
    private List<AvailableGroup> queryByKeywords(ArrayList<String> keywords, int limit, boolean isAndQuery) {
        // Without keywords queryCond would stay null, so an empty list is returned before any
        // query is built.
        if (keywords.isEmpty()) {
            return new ArrayList<>();
        }
        QueryBuilder<AvailableGroup> qb = getGroupItemDao().queryBuilder();

        // Folds conditions left to right: with AND, keywords [a, b, c] give and(and(a, b), c).
        WhereCondition queryCond = null;
        for (String keyword : keywords) {
            if (queryCond != null) {
                if (isAndQuery) {
                    queryCond = qb.and(queryCond, GroupItemDao.Properties.Keyword.like(keyword));
                } else {
                    queryCond = qb.or(queryCond, GroupItemDao.Properties.Keyword.like(keyword));
                }
            } else {
                queryCond = GroupItemDao.Properties.Keyword.like(keyword);
            }
        }
        qb.where(queryCond);

        qb.orderDesc(GroupItemDao.Properties.StatDailyPost, GroupItemDao.Properties.StatMember);
        qb.limit(limit);

        qb.build();

        List<AvailableGroup> list = qb.list();
        if (list == null) {
            list = new ArrayList<>();
        }

        return list;
    }

    /**
     * Looks up each API group by GroupID, one at a time, and inserts or updates it. The array
     * index i is passed as genCount, which fillGroup stores with setCommentCount, so the third
     * group gets 2.
     */
    public void saveGroups(ApiGroup[] newGroups) {

        int size = newGroups.length;

        for (int i = 0; i < size; i++) {
            List<AvailableGroup> results =
                    getDatabaseHelper().getGroupItemDao()
                            .queryBuilder()
                            .where(GroupItemDao.Properties.GroupID.eq(newGroups[i].id))
                            .list();

            // When several rows match, only the first is updated.
            if (results == null || results.size() == 0) {
                // insert
                AvailableGroup item = fillGroup(newGroups[i], null, i, true);
                getDatabaseHelper().getGroupItemDao().insert(item);
            } else {
                // update
                AvailableGroup item = fillGroup(newGroups[i], results.get(0), i, true);
                getDatabaseHelper().getGroupItemDao().update(item);
            }
        }
    }

    public AvailableGroup saveGroup(ApiGroup group) {
        return upsertGroup(group, null, true);
    }

    /**
     * With fetchOldGroup false the caller's oldGroup is trusted, so a null oldGroup means insert
     * without any lookup; syncGroupsForUser relies on this after its batch fetch. genCount is -1
     * on this path.
     */
    public AvailableGroup upsertGroup(ApiGroup newGroup, AvailableGroup oldGroup, boolean fetchOldGroup) {
        if (oldGroup == null && fetchOldGroup) {
            oldGroup = getGroup(newGroup.id);
        }

        AvailableGroup item = fillGroup(newGroup, oldGroup, -1, true);

        if (oldGroup == null) {
            getDatabaseHelper().getGroupItemDao().insert(item);
        } else {
            getDatabaseHelper().getGroupItemDao().update(item);
        }
        return item;
    }

    /**
     * unique() throws DaoException when more than one row shares the GroupID, and that case goes
     * to deduplicateGroup; no match gives null.
     */
    public AvailableGroup getGroup(String id) {
        AvailableGroup item = null;
        try {
            item = getDatabaseHelper().getGroupItemDao()
                    .queryBuilder()
                    .where(GroupItemDao.Properties.GroupID.eq(id))
                    .unique();
        } catch (DaoException e) {
            // Somehow we hit duplicate
            item = deduplicateGroup(id);
        }
        return item;
    }

    /**
     * Keeps the first row of the result, reports the duplicate count through the owner's
     * notifyListener, and schedules deletion of the others. The kept row is removed from results
     * before the list reaches the delete task, which deletes by row id.
     */
    private AvailableGroup deduplicateGroup(String groupID) {
        AvailableGroup item = null;

        List<AvailableGroup> results =
                getDatabaseHelper().getGroupItemDao()
                        .queryBuilder()
                        .where(GroupItemDao.Properties.GroupID.eq(groupID))
                        .list();

        if (results != null && results.size() > 0) {
            // Keep one
            item = results.get(0);

            // Try remove duplicates if any
            if (results.size() > 1) {
                getOwner().notifyListener("DB", "DUP_OBJECT", "getGroupByIDWithCleanUp=" + groupID + ", cnt=" + results.size());

                results.remove(0); // Remove one so we dont delete it
                deleteDuplicates(results);
            }
        }

        return item;
    }

    /**
     * DeleteGroupListTask runs in the background, so the duplicates may still exist when getGroup
     * returns.
     */
    private void deleteDuplicates(List<AvailableGroup> list) {
        DeleteGroupListTask task = new DeleteGroupListTask(this, list);
        task.execute();
    }

    /**
     * Copies an ApiGroup into the given entity, or a new one, and returns it without saving.
     * genCount goes to commentCount and resetPublicCount to verified; og title and description are
     * blanked and joined is reset to false.
     */
    public static AvailableGroup fillGroup(ApiGroup newGroup, AvailableGroup group, int genCount, boolean resetPublicCount) {
        if (group == null) {
            group = new AvailableGroup();
        }

        group.setTitle(newGroup.title);
        group.setGroupId(newGroup.id);
        // stat, owners, cover_photo and settings are stored as JSON text.
        group.setRawStat(JsonUtils.toJson(newGroup.stat));
        group.setRawStatUpdatedAt((int) (Clock.now() / 1000L));
        group.setCreatedAt(newGroup.created_at);
        group.setDescription(newGroup.description);
        group.setCommentCount(genCount);
        group.setVerified(resetPublicCount);
        group.setType(newGroup.type);
        group.setOgDescription("");
        group.setOgTitle("");
        group.setRawStatKey(JsonUtils.toJson(newGroup.owners));
        group.setRawCoverPhoto(JsonUtils.toJson(newGroup.cover_photo));
        group.setUrl(newGroup.url);
        group.setNextCursor(newGroup.comment_url);
        group.setMuted(newGroup.featured);
        group.setPinned(newGroup.is_local);
        group.setLocale(newGroup.country);
        group.setCoverUrl(newGroup.upload_placeholder);
        group.setBannerUrl(newGroup.keyword);
        // Without a stat object, the stat-derived fields and lastUpdatedAt keep what the given
        // entity already held, or a new entity's defaults.
        if (newGroup.stat != null) {
            group.setPosition(newGroup.stat.daily_post);
            group.setSortOrder(newGroup.stat.member);
            group.setPostCount(newGroup.stat.comment);
            group.setUserCount(newGroup.stat.live_post);
            group.setLastUpdatedAt(Clock.now());
        }
        group.setStatusText(JsonUtils.toJson(newGroup.settings));
        group.setJoined(false);
        // Runs after every field, including the settings JSON, has been set.
        group.reloadSettings();

        return group;
    }

    public void clearGroups() {
        getDatabaseHelper().execute(new ClearGroupsTask(this));
    }

    /**
     * Null ids are ignored, and any exception thrown while scheduling is swallowed, so callers get
     * no error signal.
     */
    public void removeGroupAsync(String groupId) {
        if (groupId == null) {
            return;
        }
        try {
            getDatabaseHelper().execute(GroupRemoveTask.create(this, groupId));
        } catch (Exception e) {
        }
    }

    /**
     * Deletes the group's list items first, then updates the group row with joined set true, then
     * deletes every row with that GroupID. Deleting without detaching leaves already loaded
     * entities in greenDAO's identity scope.
     */
    final void removeGroup(String groupId) {

        // remove the group list item
        deleteGroupListItems(groupId);

        // mark the group item as "removed"
        AvailableGroup item = getGroup(groupId);
        if (item != null) {
            item.setJoined(true);
            getGroupItemDao().update(item);
        }

        // delete the item
        getGroupItemDao().queryBuilder()
                .where(GroupItemDao.Properties.GroupID.eq(groupId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Matches list items by groupId; a null id does nothing, and exceptions from the delete are
     * swallowed.
     */
    void deleteGroupListItems(String groupId) {
        if (groupId != null) {
            try {
                getDatabaseHelper().getGroupListItemDao()
                        .queryBuilder()
                        .where(GroupListItemDao.Properties.groupId.eq(groupId))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The stored items of the query's list, from its db offset on, at most its limit.
     */
    public Observable<List<GroupListItem>> getGroupList(ListQuery query) {
        // Copies key, limit and db offset into a new request; visible keeps whatever
        // GroupListRequest.create sets.
        GroupListRequest request = GroupListRequest.create();
        request.listKey = query.listKey;
        request.limit = query.limit;
        request.setOffset(query.getDbOffset());
        return observeGroupListItems(request);
    }

    /**
     * Reads up to 1000 items with localRecord true from the start of the list;
     * observeGroupListItems reverses this list for combined requests.
     */
    public List<GroupListItem> getGroupListItems(String cacheKey) {
        GroupListRequest request = GroupListRequest.create();
        request.listKey = cacheKey;
        request.visible = true;
        request.limit = 1000;
        return queryGroupListItems(request);
    }

    /**
     * Reads up to 1000 items from offset, with visible left at the request's default.
     */
    public List<GroupListItem> getGroupListItemsPaged(String cacheKey, int offset) {
        GroupListRequest request = GroupListRequest.create();
        request.listKey = cacheKey;
        request.setOffset(offset);
        request.limit = 1000;
        return queryGroupListItems(request);
    }

    /**
     * request.visible picks which value of localRecord to match. Sorting is
     * always ascending by id. Only rows with localRemove false are returned.
     */
    public List<GroupListItem> queryGroupListItems(GroupListRequest request) {

        String cacheKey = request.listKey;
        int limit = request.limit;

        // The offset is narrowed to int with a cast.
        int offset = (int) request.getOffset();
        boolean visible = request.visible;

        QueryBuilder<GroupListItem> qb = getDatabaseHelper().getGroupListItemDao().queryBuilder();
        qb.where(GroupListItemDao.Properties.listKey.eq(cacheKey));
        // Consecutive where calls are joined by AND with the listKey condition.
        qb.where(
                GroupListItemDao.Properties.localRecord.eq(visible),
                GroupListItemDao.Properties.localRemove.eq(false)
        );
        qb.orderAsc(GroupListItemDao.Properties.id);
        qb
                .offset(offset)
                .limit(limit);

        // greenDAO answers an empty query with its immutable empty list; the callers append to it
        return new ArrayList<>(qb.list());
    }

    /**
     * Deletes every item under this key whose localRecord is not true.
     */
    public void hideGroupListItems(String cacheKey) {
        getDatabaseHelper().getGroupListItemDao().queryBuilder()
                .where(GroupListItemDao.Properties.listKey.eq(cacheKey),
                        GroupListItemDao.Properties.localRecord.notEq(true))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Looks up items for this key with localRecord true, restricted to the given group ids, and keys them by
     * group id. If two items share an id, the later one wins.
     */
    private HashMap<String, GroupListItem> getGroupListItemsByIds(String cacheKey, ArrayList<String> list) {
        // Keys items by getSection(), which upsertGroupListItem fills with the group id, so the
        // map can be looked up by API group id.
        HashMap<String, GroupListItem> map = new HashMap<>();

        List<GroupListItem> oldListItems = getDatabaseHelper().getGroupListItemDao()
                .queryBuilder()
                .where(GroupListItemDao.Properties.listKey.eq(cacheKey),
                        GroupListItemDao.Properties.localRecord.eq(true),
                        GroupListItemDao.Properties.groupId.in(list))
                .list();

        if (oldListItems != null) {
            for (GroupListItem item : oldListItems) {
                map.put(item.getSection(), item);
            }
        }

        return map;
    }

    /**
     * Copies the array into a list, keeping its order, and hands it to syncGroupsForUser; a null
     * array does nothing.
     */
    public void saveGroupsForUser(String cacheKey, ApiGroup[] newGroups) {
        if (newGroups != null) {
            ArrayList<ApiGroup> list = new ArrayList<>();
            for (int j = 0, newGroupsLength = newGroups.length; j < newGroupsLength; j++) {
                ApiGroup group = newGroups[j];
                list.add(group);
            }
            syncGroupsForUser(cacheKey, list);
        }
    }

    /**
     * Two batch queries, one for stored groups and one for this key's list items with localRecord
     * true, replace per-group lookups. Each group is then upserted with its prefetched row, and
     * its list item is rebuilt with cleanUp false, order 0 and fetching off. A null list does
     * nothing.
     */
    public void syncGroupsForUser(String cacheKey, List<ApiGroup> newGroups) {
        long start = Clock.now();
        if (newGroups != null) {
            ArrayList<String> Ids = new ArrayList<>();
            for (ApiGroup g : newGroups) {
                Ids.add(g.id);
            }

            HashMap<String, AvailableGroup> groupsMap = getGroupsByIds(Ids);
            HashMap<String, GroupListItem> listItemMap = getGroupListItemsByIds(cacheKey, Ids);

            for (ApiGroup newGroup : newGroups) {
                start = Clock.now();
                AvailableGroup g = upsertGroup(
                        newGroup,
                        groupsMap.get(newGroup.id),
                        false
                );
                start = Clock.now();
                upsertGroupListItem(
                        cacheKey,
                        g,
                        false,
                        0,
                        false,
                        listItemMap.get(newGroup.id),
                        false
                );
            }
        }
    }

    /**
     * Keys rows by GroupID; if two rows share an id, the later one in the result wins.
     */
    public HashMap<String, AvailableGroup> getGroupsByIds(List<String> ids) {
        List<AvailableGroup> results = getDatabaseHelper().getGroupItemDao().queryBuilder().where(GroupItemDao.Properties.GroupID.in(ids)).list();

        HashMap<String, AvailableGroup> map = new HashMap<>();
        for (AvailableGroup g : results) {
            map.put(g.getGroupId(), g);
        }
        return map;
    }

    public List<AvailableGroup> loadGroupsByIds(List<String> ids) {
        return getDatabaseHelper().getGroupItemDao().queryBuilder().where(GroupItemDao.Properties.GroupID.in(ids)).list();
    }

    /**
     * With cleanUp false, an existing hidden item is returned untouched, and a visible one is
     * deleted and replaced by a fresh item with a new addedAt. removeOnly also deletes the first
     * item for the key and group, whatever its localRecord, before the new item is inserted. The
     * new item is hidden when cleanUp is true and ordered by orderNo.
     */
    private GroupListItem upsertGroupListItem(
            String cacheKey,
            AvailableGroup group,
            boolean cleanUp,
            long orderNo,
            boolean removeOnly,
            GroupListItem item,
            boolean fetchItem) {

        if (!cleanUp) {

            // fetchItem lets the method look up the existing item itself when the caller passed
            // none.
            if (item == null && fetchItem) {
                List<GroupListItem> list = getDatabaseHelper().getGroupListItemDao().queryBuilder().where(GroupListItemDao.Properties.listKey.eq(cacheKey), GroupListItemDao.Properties.localRecord.eq(true), GroupListItemDao.Properties.groupId.eq(group.getGroupId())).list();
                if (list != null && list.size() > 0) {
                    item = list.get(0);
                }
            }

            if (item != null) {
                if (item.getHidden()) {
                    return item;
                } else {
                    item.delete();
                }
            }
        }

        if (removeOnly) {
            item = getGroupListItem(cacheKey, group.getGroupId());
            if (item != null) {
                item.delete();
            }
        }

        // Create a new item
        item = new GroupListItem();
        // Every new item starts with read and pinned false and is linked to the group both as an
        // entity and by group id in section.
        item.setPosition(CoreDataController.GROUP_LIST_ITEM_TYPE);
        item.setListName(cacheKey);
        item.setRead(false);
        item.setGroup(group);
        item.setSection(group.getGroupId());
        item.setAddedAt(new Date());
        item.setHidden(cleanUp);
        item.setSequence(orderNo);
        item.setPinned(false);
        getDatabaseHelper().getGroupListItemDao().insert(item);

        return item;
    }

    /**
     * Returns the first item for this key and group, whatever localRecord is, or null when none exists.
     */
    private GroupListItem getGroupListItem(String cacheKey, String groupId) {
        List<GroupListItem> list = getDatabaseHelper().getGroupListItemDao().queryBuilder().where(GroupListItemDao.Properties.listKey.eq(cacheKey), GroupListItemDao.Properties.groupId.eq(groupId)).list();
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * A request that is not combined runs one query. A combined one zips up to 1000 visible items,
     * reversed in place, with up to 1000 items from offset 0, giving the reversed first list
     * followed by the second. Observable.just takes values already computed, so both queries run
     * when this method is called, not on subscribe.
     */
    public Observable<List<GroupListItem>> observeGroupListItems(final GroupListRequest request) {

        if (!request.isCombined()) {
            return Observable.just(queryGroupListItems(request));
        }

        return Observable.zip(
                Observable.just(getGroupListItems(request.listKey)).doOnNext(ReverseListAction.getInstance()),
                Observable.just(getGroupListItemsPaged(request.listKey, 0)),
                ConcatListFunction.getInstance());
    }

    /**
     * Appends into list1 and returns it, so list1 must be mutable; queryGroupListItems returns an
     * ArrayList for this.
     */
    static List concatLists(List list1, List list2) {
        list1.addAll(list2);
        return list1;

    }
}
