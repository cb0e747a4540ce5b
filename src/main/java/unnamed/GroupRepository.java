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

/**
 * Repository for Group rows and the list items that place groups under a list key. Most reads and
 * writes go through the GroupItemDao.
 */
public class GroupRepository extends BaseDaoManager {

    @Override
    protected AbstractDao getDao() {
        return getGroupItemDao();
    }

    public GroupRepository(Api owner) {
        super(owner);
    }

    protected GroupItemDao getGroupItemDao() {
        return getDatabaseHelper().getGroupItemDao();
    }


    /**
     * Copies membership fields from each status onto groups that are already stored. Statuses with
     * no stored group are skipped, not inserted. A null list or null entries are ignored.
     */
    public void updateGroupStatuses(ArrayList<ApiUserGroupsStatus.GroupStatus> newGroups) {
        // update membership
        if (newGroups != null) {
            for (int i = 0; i < newGroups.size(); i++) {
                ApiUserGroupsStatus.GroupStatus status = newGroups.get(i);
                if (status != null) {
                    Group item = getGroup(status.id);
                    if (item != null) {
                        item.setMemberType(status.member_type);
                        item.setUserRequiredCoin(Float.valueOf(status.user_required_coin));
                        getGroupItemDao().update(item);
                    }
                }
            }
        }
    }

    /**
     * Searches in up to three passes, each filling only the slots left below limit. First the
     * whole trimmed query is one pattern, then every word must match, then any word may match. A
     * null or empty query returns an empty list. Example: "cat dog" with limit 10 tries "%cat
     * dog%", then "%cat%" AND "%dog%", then "%cat%" OR "%dog%".
     */
    public List<Group> searchGroups(String query, int limit) {

        List<Group> list;

        if (TextUtils.isEmpty(query)) {
            list = new ArrayList<>();
        } else {
            query = query.trim();
            // Splitting on single spaces turns repeated spaces into empty pieces, which the
            // isEmpty check below drops.
            String[] ss = query.split(" ");
            ArrayList<String> keywords = new ArrayList<>();
            for (int i = 0; i < ss.length; i++) {
                if (!TextUtils.isEmpty(ss[i])) {
                    keywords.add("%" + ss[i].trim() + "%");
                }
            }

            // Holds the group ids already in the result, so a later pass never adds the same group
            // twice.
            HashSet<String> existingGroupIds = new HashSet<>();
            list = queryByKeywords(DateUtils.toList("%" + query + "%"), limit, true);
            for (Group item : list) {
                existingGroupIds.add(item.getGroupId());
            }

            // If we still have spaces
            if (list.size() < limit) {
                // AND pass: a group must match every word, in any order.
                List<Group> results2 = queryByKeywords(keywords, limit, true);
                for (Group item : results2) {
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
                // OR pass: one matching word is enough. It gives the loosest matches, so it runs
                // last.
                List<Group> results3 = queryByKeywords(keywords, limit, false);
                for (Group item : results3) {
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
     * Chains one LIKE condition per keyword with AND or OR. Results are sorted descending by t,
     * then u, and capped at limit.
     */
    private List<Group> queryByKeywords(ArrayList<String> keywords, int limit, boolean isAndQuery) {
        QueryBuilder<Group> qb = getGroupItemDao().queryBuilder();

        WhereCondition queryCond = null;
        for (String keyword : keywords) {
            if (queryCond != null) {
                if (isAndQuery) {
                    queryCond = qb.and(queryCond, GroupItemDao.Properties.r.like(keyword));
                } else {
                    queryCond = qb.or(queryCond, GroupItemDao.Properties.r.like(keyword));
                }
            } else {
                queryCond = GroupItemDao.Properties.r.like(keyword);
            }
        }
        qb.where(queryCond);

        qb.orderDesc(GroupItemDao.Properties.t, GroupItemDao.Properties.u);
        qb.limit(limit);

        qb.build();

        // A null result becomes an empty, mutable list, so searchGroups can iterate and append
        // without checks.
        List<Group> list = qb.list();
        if (list == null) {
            list = new ArrayList<>();
        }

        return list;
    }

    /**
     * Inserts or updates each group by id. genCount is set to the group's index in the array, so
     * array order is stored. A null array throws. When several rows match, only the first is
     * updated.
     */
    public void saveGroups(ApiGroup[] newGroups) {

        int size = newGroups.length;

        for (int i = 0; i < size; i++) {
            List<Group> results =
                    getDatabaseHelper().getGroupItemDao()
                            .queryBuilder()
                            .where(GroupItemDao.Properties.b.eq(newGroups[i].id))
                            .list();

            if (results == null || results.size() == 0) {
                // insert
                Group item = fillGroup(newGroups[i], null, i, true);
                getDatabaseHelper().getGroupItemDao().insert(item);
            } else {
                // update
                Group item = fillGroup(newGroups[i], results.get(0), i, true);
                getDatabaseHelper().getGroupItemDao().update(item);
            }
        }
    }

    public Group saveGroup(ApiGroup group) {
        // genCount is -1 here, unlike saveGroups, which stores the array index.
        return upsertGroup(group, null, true);
    }

    /**
     * A non-null oldGroup is updated without a lookup. A null oldGroup with fetchOldGroup false is
     * always inserted, so the caller must know no row exists for that id.
     */
    public Group upsertGroup(ApiGroup newGroup, Group oldGroup, boolean fetchOldGroup) {
        if (oldGroup == null && fetchOldGroup) {
            oldGroup = getGroup(newGroup.id);
        }

        Group item = fillGroup(newGroup, oldGroup, -1, true);

        if (oldGroup == null) {
            getDatabaseHelper().getGroupItemDao().insert(item);
        } else {
            getDatabaseHelper().getGroupItemDao().update(item);
        }
        return item;
    }

    /**
     * Returns the single row with this id, or null. unique() throws DaoException when more than
     * one row matches, and then the extra rows are removed and one is kept.
     */
    public Group getGroup(String id) {
        Group item = null;
        try {
            item = getDatabaseHelper().getGroupItemDao()
                    .queryBuilder()
                    .where(GroupItemDao.Properties.b.eq(id))
                    .unique();
        } catch (DaoException e) {
            // Somehow we hit duplicate
            item = deduplicateGroup(id);
        }
        return item;
    }

    /**
     * Keeps the first matching row and deletes the rest in the background. It reports the
     * duplicate count through the owner's listener.
     */
    private Group deduplicateGroup(String groupID) {
        Group item = null;

        List<Group> results =
                getDatabaseHelper().getGroupItemDao()
                        .queryBuilder()
                        .where(GroupItemDao.Properties.b.eq(groupID))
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

    private void deleteDuplicates(List<Group> list) {
        // The deletion runs as an AsyncTask, so the duplicate rows may still exist when getGroup
        // returns.
        DeleteGroupListTask task = new DeleteGroupListTask(this, list);
        task.execute();
    }

    /**
     * Copies fields from newGroup onto group, creating one when null. Publish info and cover url
     * are reset to empty strings, and removed is cleared. The count fields and their timestamp
     * change only when stat is present, so an update without stat keeps the old counts.
     */
    public static Group fillGroup(ApiGroup newGroup, Group group, int genCount, boolean resetPublicCount) {
        if (group == null) {
            group = new Group();
        }

        group.setTitle(newGroup.title);
        group.setGroupId(newGroup.id);
        group.setStatJson(JsonParser.toJson(newGroup.stat));
        group.setUpdatedTs((int) TimeUtils.now());
        group.setCreatedAt(newGroup.created_at);
        group.setDescription(newGroup.description);
        group.setGenCount(genCount);
        group.setResetPublicCount(resetPublicCount);
        group.setType(newGroup.type);
        group.setPublishInfo("");
        group.setCoverUrl("");
        group.setOwnersJson(JsonParser.toJson(newGroup.owners));
        group.setCoverPhotoJson(JsonParser.toJson(newGroup.cover_photo));
        group.setUrl(newGroup.url);
        group.setCommentUrl(newGroup.comment_url);
        group.setFeatured(newGroup.featured);
        group.setLocal(newGroup.is_local);
        group.setCountry(newGroup.country);
        group.setUploadPlaceholder(newGroup.upload_placeholder);
        group.setKeyword(newGroup.keyword);
        if (newGroup.stat != null) {
            group.setDailyPostCount(newGroup.stat.daily_post);
            group.setMemberCount(newGroup.stat.member);
            group.setCommentCount(newGroup.stat.comment);
            group.setLivePostCount(newGroup.stat.live_post);
            group.setStatUpdatedTs(TimeUtils.now());
        }
        group.setSettingsJson(JsonParser.toJson(newGroup.settings));
        group.setRemoved(false);
        // Runs last so the derived fields see every value set above.
        group.refreshDerivedFields();

        return group;
    }

    public void clearGroups() {
        // Deletes every group row on the db thread. List items are left untouched.
        getDatabaseHelper().runOnDbThread(new ClearGroupsTask(this));
    }

    /**
     * A null id is ignored and scheduling errors are swallowed, so this never throws.
     */
    public void removeGroupAsync(String groupId) {
        if (groupId == null) {
            return;
        }
        try {
            getDatabaseHelper().runOnDbThread(GroupRemoveTask.create(this, groupId));
        } catch (Exception e) {
        }
    }

    /**
     * Order: list items first, then the group is marked removed and saved, then its rows are
     * deleted. The delete does not detach entities, so a Group already loaded in memory keeps
     * removed set to true.
     */
    final void removeGroup(String groupId) {

        // remove the group list item
        deleteGroupListItems(groupId);

        // mark the group item as "removed"
        Group item = getGroup(groupId);
        if (item != null) {
            item.setRemoved(true);
            getGroupItemDao().update(item);
        }

        // delete the item
        getGroupItemDao().queryBuilder()
                .where(GroupItemDao.Properties.b.eq(groupId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    void deleteGroupListItems(String groupId) {
        // A null id does nothing, and errors from the delete are swallowed.
        if (groupId != null) {
            try {
                getDatabaseHelper().getGroupListItemDao()
                        .queryBuilder()
                        .where(GroupListItemDao.Properties.e.eq(groupId))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the items for this key with visible set, capped at 1000.
     */
    public List<GroupListItemEntity> getGroupListItems(String cacheKey) {
        GroupListRequest request = GroupListRequest.create();
        request.listKey = cacheKey;
        request.visible = true;
        request.limit = 1000;
        return queryGroupListItems(request);
    }

    /**
     * visible is left at the request's default. Returns up to 1000 items starting at offset.
     */
    public List<GroupListItemEntity> getGroupListItemsPaged(String cacheKey, int offset) {
        GroupListRequest request = GroupListRequest.create();
        request.listKey = cacheKey;
        request.setOffset(offset);
        request.limit = 1000;
        return queryGroupListItems(request);
    }

    /**
     * request.visible picks which value of h to match. Despite the local name asc, sorting is
     * always ascending by a. Only rows with j false are returned.
     */
    public List<GroupListItemEntity> queryGroupListItems(GroupListRequest request) {

        String cacheKey = request.listKey;
        int limit = request.limit;

        int offset = (int) request.getOffset();
        boolean asc = request.visible;

        QueryBuilder<GroupListItemEntity> qb = getDatabaseHelper().getGroupListItemDao().queryBuilder();
        qb.where(GroupListItemDao.Properties.c.eq(cacheKey));
        qb.where(
                GroupListItemDao.Properties.h.eq(asc),
                GroupListItemDao.Properties.j.eq(false)
        );
        qb.orderAsc(GroupListItemDao.Properties.a);
        qb
                .offset(offset)
                .limit(limit);

        List<GroupListItemEntity> list = qb.list();
        return list;
    }

    /**
     * Deletes every item under this key whose h is not true.
     */
    public void hideGroupListItems(String cacheKey) {
        getDatabaseHelper().getGroupListItemDao().queryBuilder()
                .where(GroupListItemDao.Properties.c.eq(cacheKey),
                        GroupListItemDao.Properties.h.notEq(true))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Looks up items for this key with h true, restricted to the given group ids, and keys them by
     * group id. If two items share an id, the later one wins.
     */
    private HashMap<String, GroupListItemEntity> getGroupListItemsByIds(String cacheKey, ArrayList<String> list) {
        HashMap<String, GroupListItemEntity> map = new HashMap<>();

        List<GroupListItemEntity> oldListItems = getDatabaseHelper().getGroupListItemDao()
                .queryBuilder()
                .where(GroupListItemDao.Properties.c.eq(cacheKey),
                        GroupListItemDao.Properties.h.eq(true),
                        GroupListItemDao.Properties.e.in(list))
                .list();

        if (oldListItems != null) {
            for (GroupListItemEntity item : oldListItems) {
                map.put(item.getGroupId(), item);
            }
        }

        return map;
    }

    public void saveGroupsForUser(String cacheKey, ApiGroup[] newGroups) {
        // A null array is ignored.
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
     * Loads existing groups and list items for all ids in two queries up front, then upserts each
     * group without a lookup per item. The maps are not updated inside the loop, so an id that
     * repeats in newGroups and is not yet stored is inserted twice.
     */
    public void syncGroupsForUser(String cacheKey, List<ApiGroup> newGroups) {
        long start = TimeUtils.now();
        if (newGroups != null) {
            ArrayList<String> Ids = new ArrayList<>();
            for (ApiGroup g : newGroups) {
                Ids.add(g.id);
            }

            HashMap<String, Group> groupsMap = getGroupsByIds(Ids);
            HashMap<String, GroupListItemEntity> listItemMap = getGroupListItemsByIds(cacheKey, Ids);

            for (ApiGroup newGroup : newGroups) {
                start = TimeUtils.now();
                Group g = upsertGroup(
                        newGroup,
                        groupsMap.get(newGroup.id),
                        false
                );
                start = TimeUtils.now();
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
     * Keyed by group id. When several rows share an id, the last one in the result wins.
     */
    public HashMap<String, Group> getGroupsByIds(List<String> ids) {
        List<Group> results = getDatabaseHelper().getGroupItemDao().queryBuilder().where(GroupItemDao.Properties.b.in(ids)).list();

        HashMap<String, Group> map = new HashMap<>();
        for (Group g : results) {
            map.put(g.getGroupId(), g);
        }
        return map;
    }

    public List<Group> loadGroupsByIds(List<String> ids) {
        return getDatabaseHelper().getGroupItemDao().queryBuilder().where(GroupItemDao.Properties.b.in(ids)).list();
    }

    /**
     * With cleanUp false, an existing visible item is returned unchanged, and an invisible one is
     * deleted before a new item is made. removeOnly deletes any item for this key and group
     * regardless of visibility. The new item's visible flag equals cleanUp.
     */
    private GroupListItemEntity upsertGroupListItem(
            String cacheKey,
            Group group,
            boolean cleanUp,
            long orderNo,
            boolean removeOnly,
            GroupListItemEntity item,
            boolean fetchItem) {

        if (!cleanUp) {

            if (item == null && fetchItem) {
                List<GroupListItemEntity> list = getDatabaseHelper().getGroupListItemDao().queryBuilder().where(GroupListItemDao.Properties.c.eq(cacheKey), GroupListItemDao.Properties.h.eq(true), GroupListItemDao.Properties.e.eq(group.getGroupId())).list();
                if (list != null && list.size() > 0) {
                    item = list.get(0);
                }
            }

            if (item != null) {
                if (item.isVisible()) {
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
        item = new GroupListItemEntity();
        item.setItemType(Api.GROUP_LIST_ITEM_TYPE);
        item.setListKey(cacheKey);
        item.setDeleted(false);
        item.setGroup(group);
        item.setGroupId(group.getGroupId());
        item.setCreatedAt(new Date());
        item.setVisible(cleanUp);
        item.setOrderNo(orderNo);
        item.setPrefetched(false);
        getDatabaseHelper().getGroupListItemDao().insert(item);

        return item;
    }

    /**
     * Returns the first item for this key and group, whatever h is, or null when none exists.
     */
    private GroupListItemEntity getGroupListItem(String cacheKey, String groupId) {
        List<GroupListItemEntity> list = getDatabaseHelper().getGroupListItemDao().queryBuilder().where(GroupListItemDao.Properties.c.eq(cacheKey), GroupListItemDao.Properties.e.eq(groupId)).list();
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * A plain request runs one query. A combined request reverses the visible items and appends
     * the paged items from offset 0. Observable.just takes values, so both queries run when this
     * method is called, not on subscribe.
     */
    public Observable<List<GroupListItemEntity>> observeGroupListItems(final GroupListRequest request) {

        if (!request.isCombined()) {
            return Observable.just(queryGroupListItems(request));
        }

        return Observable.zip(
                Observable.just(getGroupListItems(request.listKey)).doOnNext(ReverseListAction.getInstance()),
                Observable.just(getGroupListItemsPaged(request.listKey, 0)),
                ConcatListFunction.getInstance());
    }

    /**
     * Appends list2 into list1 and returns list1 itself, so list1 must be mutable.
     */
    static List concatLists(List list1, List list2) {
        list1.addAll(list2);
        return list1;

    }
}
