/*
 * Stores per-list state records (UserProfile rows read and written through the post-list DAO) in
 * the database, and mirrors them in an in-memory map keyed by list key plus reference key.
 * getOrCreateState checks the map, then the database, then inserts a default record.
 * updatePostListState writes a record back and refreshes the map entry. The name field holds the
 * list key and the avatar URL field holds the reference key, so both must stay unchanged for the
 * map key to match.
 */
package unnamed;

import com.lordelio.android.group.core.model.PostListDao;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.WhereCondition;

public class PostListStateRepository extends BaseDaoManager {
    public static int STATE_NEW = 0;
    public static int STATE_LOADED = 1;
    public static int STATE_END = 2;

    @Override
    protected AbstractDao getDao() {
        return getPostListDao();
    }

    /**
     * Per-instance cache, so two repository instances do not share cached states.
     */
    private ConcurrentHashMap<String, UserProfile> statesByKey ;

    public PostListStateRepository(CoreDataController owner) {
        super(owner);
        if (statesByKey == null) {
            statesByKey = new ConcurrentHashMap<>();
        }
    }

    /**
     * For example "hot" becomes "hot_old"; clearFeed uses this to reach the stored older items of
     * a list.
     */
    public static String oldKey(String base) {
        return base + "_old";
    }

    protected PostListDao getPostListDao() {
        return getDatabaseHelper().getPostListDao();
    }

    public void updatePostListState(UserProfile record) {
        getPostListDao().update(record);
        cacheState(record);
    }

    public static String buildStateKey(String key, String referenceKey) {
        // For example key "hot" with reference "all" gives "hot_all".
        return key + "_" + referenceKey;
    }

    private UserProfile getCachedState(String key, String referenceKey) {
        return statesByKey.get(buildStateKey(key, referenceKey));
    }

    private void cacheState(UserProfile record) {
        if (record != null) {
            // Built from the same two fields that getOrCreateState sets, so later lookups with the
            // same key pair hit this entry.
            statesByKey.put(buildStateKey(record.getName(), record.getAvatarUrl()), record);
        }
    }

    public UserProfile getOrCreateState(String key, String referenceKey) {
        UserProfile record = getCachedState(key, referenceKey);

        if (record == null) {
            // Matches both the listKey and the listType columns; if several rows match, the first
            // is used.
            final List<UserProfile> records = getPostListDao()
                    .queryBuilder()
                    .where(PostListDao.Properties.listKey.eq(key), new WhereCondition[0])
                    .where(PostListDao.Properties.listType.eq(referenceKey), new WhereCondition[0])
                    .list();
            // Create status if it is null
            if (records.size() > 0) {
                record = records.get(0);
            } else {
                record = new UserProfile();
                record.setName(key);
                record.setAvatarUrl(referenceKey);
                // A new state starts as online, which updateHasMore reads as "more items may
                // remain", and with karma 0.
                record.setOnline(true);
                record.setLocation(null);
                record.setBio("");
                record.setFollowed(false);
                record.setKarma(0);
                getPostListDao().insert(record);
            }
            cacheState(record);
        }

        return record;
    }
}
