/*
 * Keeps one stored list record per list key, holding a more-available flag in enabled and a next
 * cursor in slug, with an in-memory ConcurrentHashMap in front of the DAO. saveGroupList reads
 * through getGroupList and then inserts or updates, and both write paths refresh the cache.
 * isFlagged and getStoredValue read the same record back, answering false and null when no record
 * exists. Reads try the cache first and query ListKey only on a miss, caching any row they find.
 */
package unnamed;

import com.lordelio.android.group.core.model.GroupListDao;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import de.greenrobot.dao.AbstractDao;

public class GroupListRepository extends BaseDaoManager {

    @Override
    protected AbstractDao getDao() {
        return getGroupListDao();
    }

    public GroupListRepository(CoreDataController owner) {
        super(owner);

        if (cache == null) {
            cache = new ConcurrentHashMap<>();
        }
    }

    protected GroupListDao getGroupListDao() {
        return getDatabaseHelper().getGroupListDao();
    }

    /**
     * Keyed by buildKey. ConcurrentHashMap rejects null values, which is why putCached skips a
     * null item.
     */
    private ConcurrentHashMap<String, GroupCategory2> cache;

    /**
     * Joins key and type with an underscore: ("feed", 3) gives "feed_3", and a null type leaves
     * the suffix empty, giving "feed_".
     */
    private String buildKey(String cacheKey, Integer itemType) {
        String typeSuffix = "";
        if (itemType != null) {
            typeSuffix = "" + itemType;
        }
        return cacheKey + "_" + typeSuffix;
    }

    private GroupCategory2 getCached(String cacheKey, Integer itemType) {
        String key = buildKey(cacheKey, itemType);
        GroupCategory2 item = cache.get(key);

        return item;
    }

    /**
     * The key comes from the entity's own name and type, not from the key the caller looked up
     * with.
     */
    private void putCached(GroupCategory2 item) {
        if (item != null) {
            String key = buildKey(item.getName(), item.getType());
            cache.put(key, item);
        }
    }

    /**
     * A new record gets cacheKey as its name before insert; hasMore is stored in enabled and
     * nextCursor in slug.
     */
    public void saveGroupList(String cacheKey, boolean hasMore, String nextCursor) {
        GroupCategory2 groupList = getGroupList(cacheKey);

        boolean insert = false;
        if (groupList == null) {
            insert = true;
            groupList = new GroupCategory2();
            groupList.setName(cacheKey);
        }

        groupList.setEnabled(hasMore);
        groupList.setSlug(nextCursor);

        if (insert) {
            insertGroupList(groupList);
        } else {
            updateGroupList(groupList);
        }
    }

    public void insertGroupList(GroupCategory2 groupList) {
        getGroupListDao().insert(groupList);
        putCached(groupList);
    }

    public void updateGroupList(GroupCategory2 groupList) {
        getGroupListDao().update(groupList);
        putCached(groupList);
    }

    public GroupCategory2 getGroupList(String cacheKey) {

        // Try in-memory cache first
        GroupCategory2 item = getCached(cacheKey, null);

        // On a miss only the first row matching ListKey is used; when no row matches, null is
        // returned and nothing is cached.
        if (item == null) {
            List<GroupCategory2> results = getGroupListDao()
                    .queryBuilder()
                    .where(GroupListDao.Properties.ListKey.eq(cacheKey))
                    .list();
            if (results != null && results.size() > 0) {
                item = results.get(0);
            }

            // Put it into the memory cache
            putCached(item);
        }

        return item;
    }

    public boolean isFlagged(String cacheKey) {
        GroupCategory2 item = getGroupList(cacheKey);
        if (item == null) {
            return false;
        } else {
            return item.isEnabled();
        }
    }

    public String getStoredValue(String cacheKey) {
        GroupCategory2 item = getGroupList(cacheKey);
        if (item == null) {
            return null;
        } else {
            return item.getSlug();
        }
    }
}
