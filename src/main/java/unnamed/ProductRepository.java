/*
 * Stores products keyed by sku. saveProduct upserts an API product, deleteProducts prunes every
 * product not in a given sku list, and updateProductName writes a name into the note field on a
 * worker through UpdateProductNameTask.
 */
package unnamed;

import com.lordelio.android.group.core.model.ProductDao;
import com.lordelio.android.group.core.model.api.ApiProduct;

import java.util.List;
import de.greenrobot.dao.AbstractDao;

public class ProductRepository extends BaseDaoManager {

    @Override
    protected AbstractDao getDao() {
        return getProductDao();
    }

    public ProductRepository(CoreDataController api) {
        super(api);
    }

    protected ProductDao getProductDao() {
        return getDatabaseHelper().getProductDao();
    }

    public List<Product> getAllProducts() {
        return getProductDao().queryBuilder().list();
    }

    /**
     * unique() returns null when no row matches and throws DaoException when more than one does.
     */
    public Product getProduct(String sku) {
        return getProductDao().queryBuilder().where(ProductDao.Properties.sku.eq(sku)).unique();
    }

    /**
     * The sku is set only on insert; both paths copy name and description, and put amount into
     * position.
     */
    public Product saveProduct(ApiProduct newProduct) {

        Product item = getProduct(newProduct.sku);

        if (item == null) {
            // insert
            item = new Product();

            item.setSku(newProduct.sku);
            item.setName(newProduct.name);
            item.setPosition(newProduct.amount);
            item.setDesc(newProduct.description);

            getProductDao().insert(item);
        } else {
            // update
            item.setName(newProduct.name);
            item.setPosition(newProduct.amount);
            item.setDesc(newProduct.description);

            getProductDao().update(item);
        }
        return item;
    }

    /**
     * Deletes every product whose sku is not in skus, keeping only the listed ones.
     */
    public void deleteProducts(List<String> skus) {
        getProductDao()
                .queryBuilder()
                .where(ProductDao.Properties.sku.notIn(skus))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void updateProductName(String sku, String name) {
        runOnWorker(new UpdateProductNameTask(this, sku, name));
    }
}
