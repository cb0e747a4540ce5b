/*
 * Bulk-deletes pending product rows on a worker, matching accountId to sku and sku to ownerId in
 * the same way as getPendingProduct.
 */
package unnamed;

import com.lordelio.android.group.core.model.PendingProductDao;
import de.greenrobot.dao.query.QueryBuilder;

class RemovePendingProductTask implements Runnable {

    final PendingProductRepository repository;
    final String ownerId;
    final String sku;
    final boolean removeAll;

    /**
     * The parameters take sku before ownerId, unlike the field order; PendingProductRepository
     * passes them in this order.
     */
    RemovePendingProductTask(PendingProductRepository repository, String sku, String ownerId, boolean removeAll) {
        this.repository = repository;
        this.ownerId = ownerId;
        this.sku = sku;
        this.removeAll = removeAll;
    }

    @Override
    public void run() {
        QueryBuilder<CategoryNode> qb = repository.getPendingProductDao()
                .queryBuilder()
                .where(PendingProductDao.Properties.accountId.eq(sku))
                .where(PendingProductDao.Properties.sku.eq(ownerId));
        // Without removeAll, only rows with status 1 are deleted.
        if (!removeAll) {
            qb.where(PendingProductDao.Properties.status.eq(1));
        }

        qb.buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
