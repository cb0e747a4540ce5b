/*
 * Replaces a gender loader's list with two fixed items, keyed "1" and "2", then tells the
 * callback, if one is set, that loading finished.
 */
package unnamed;

class GenderLoadTask implements Runnable {
    final GenderAttributeLoader loader;

    GenderLoadTask(GenderAttributeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {

        // Clearing first keeps a repeated load at exactly two items.
        loader.clear();
        loader.add(new AttributeItem(new Badge(0L, "1", "Male", "gender")));
        loader.add(new AttributeItem(new Badge(0L, "2", "Female", "gender")));

        if(loader.getCallback() != null) {
            loader.getCallback().onItemsLoaded(false);
        }
    }
}
