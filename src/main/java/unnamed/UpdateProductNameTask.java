/*
 * Worker task that loads a product by sku and stores the given name with setNote; an unknown sku
 * does nothing, and duplicate skus throw from getProduct.
 */
package unnamed;

class UpdateProductNameTask implements Runnable {
    final ProductRepository repository;
    final String sku;
    final String name;

    UpdateProductNameTask(ProductRepository repository, String sku, String name) {
        this.repository = repository;
        this.sku = sku;
        this.name = name;
    }

    @Override
    public void run() {
        Product item = repository.getProduct(sku);
        if (item != null) {
            item.setNote(name);
            repository.getProductDao().update(item);
        }
    }
}
