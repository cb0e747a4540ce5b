/*
 * Tracks pending product rows through a greenDAO DAO. It looks one up by owner and sku, creates
 * one when missing, marks one by setting rank to 1, lists rows by owner and status, and deletes
 * rows on a worker through RemovePendingProductTask. getPendingProduct is the shared lookup, so
 * its matching of accountId and sku also governs the mark and create paths.
 */
package unnamed;

import com.lordelio.android.group.core.model.PendingProductDao;

import java.util.List;
import de.greenrobot.dao.AbstractDao;

public class PendingProductRepository extends BaseDaoManager {

    @Override
    protected AbstractDao getDao() {
        return getPendingProductDao();
    }

    public PendingProductRepository(CoreDataController owner) {
        super(owner);
    }

    protected PendingProductDao getPendingProductDao() {
        return getDatabaseHelper().getPendingProductDao();
    }

    /**
     * Matches sku against accountId and ownerId against sku. unique() throws DaoException when more than one
     * row matches, and returns null when none do.
     */
    public CategoryNode getPendingProduct(String ownerId, String sku) {
        CategoryNode item = getPendingProductDao().queryBuilder()
                .where(PendingProductDao.Properties.accountId.eq(sku))
                .where(PendingProductDao.Properties.sku.eq(ownerId))
                .unique();
        return item;
    }

    // Return PendingProduct if successful
    public CategoryNode markPendingProduct(String ownerId, String sku) {
        // Returns null without writing when no row matches; a duplicate match throws from unique()
        // before any update.
        CategoryNode item = getPendingProduct(ownerId, sku);
        if (item == null) {
            return null;
        }
        item.setRank(1);
        getPendingProductDao().update(item);
        return item;
    }

    public List<CategoryNode> getPendingProducts(int state, String ownerId) {
        return getPendingProductDao()
                .queryBuilder()
                .where(PendingProductDao.Properties.accountId.eq(String.valueOf(ownerId)))
                .where(PendingProductDao.Properties.status.eq(state))
                .list();
    }

    /**
     * Returns at once; the delete runs later on the worker and removes only status 1 rows unless
     * removeAll is set.
     */
    public void removePendingProducts(String ownerId, String sku, boolean removeAll) {
        RemovePendingProductTask task = new RemovePendingProductTask(this, sku, ownerId, removeAll);
        runOnWorker(task);
    }

    /**
     * Inserts only when the lookup finds nothing. sku is parsed into parentId, so "42" gives 42
     * and a non-numeric sku such as "abc" gives 0. Rank starts at 0, which markPendingProduct
     * raises to 1.
     */
    public CategoryNode getOrCreatePendingProduct(String ownerId, String sku) {
        // Find this sku
        CategoryNode item = getPendingProduct(ownerId, sku);

        if (item == null) {
            // Insert a new one
            item = new CategoryNode();
            item.setKey(ownerId);
            long skuNumber = 0;
            try {
                skuNumber = Long.parseLong(sku);
            } catch (NumberFormatException e) {
            }
            item.setParentId(skuNumber);
            item.setRank(0);

            getPendingProductDao().insert(item);
        }

        return item;
    }
}
