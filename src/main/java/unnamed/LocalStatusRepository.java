/*
 * Reads a user's local status rows, filtered by user id and type and optionally by object ids, and
 * returns them as a list or as a map keyed by each row's url.
 */
package unnamed;

import com.lordelio.android.group.core.model.LocalStatusDao;

import java.util.HashMap;
import java.util.List;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

public class LocalStatusRepository extends BaseDaoManager {

    @Override
    protected AbstractDao getDao() {
        return getLocalStatusDao();
    }

    public LocalStatusRepository(CoreDataController owner) {
        super(owner);
    }

    protected LocalStatusDao getLocalStatusDao() {
        return getDatabaseHelper().getLocalStatusDao();
    }

    /**
     * A null objectIds skips the object filter and returns every row for that user and type; the
     * where calls combine with AND.
     */
    public List<GroupSection> queryLocalStatus(String ownerId, int type, List<String> objectIds) {

        QueryBuilder<GroupSection> qb = getDatabaseHelper().getLocalStatusDao()
                .queryBuilder()
                .where(LocalStatusDao.Properties.userId.eq(ownerId))
                .where(LocalStatusDao.Properties.type.eq(type));

        if (objectIds != null) {
            qb.where(LocalStatusDao.Properties.objectId.in(objectIds));
        }

        return qb.build().list();
    }

    /**
     * When two rows share a url, the later one in the result replaces the earlier.
     */
    public HashMap<String, GroupSection> getLocalStatusMap(String ownerId, int type, List<String> objectIds) {
        List<GroupSection> list = queryLocalStatus(ownerId, type, objectIds);

        HashMap<String, GroupSection> map = new HashMap<>();
        for (GroupSection item : list) {
            map.put(item.getUrl(), item);
        }

        return map;
    }

    public HashMap<String, GroupSection> getLocalStatusMapOfType(String ownerId, List<String> objectIds) {
        return getLocalStatusMap(ownerId, 1, objectIds);
    }
}
