/*
 * Refills a country loader when the handler runs it. It clears the list and adds one item per
 * entry of the country name map, in that map's order. It then tells the callback, if one is set,
 * that loading finished.
 */
package unnamed;

import java.util.LinkedHashMap;

class CountryLoadTask implements Runnable {
    final CountryAttributeLoader loader;

    CountryLoadTask(CountryAttributeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Clearing first means a repeated load replaces the list instead of appending duplicates.
        loader.clear();
        LinkedHashMap<String, String> data = CountryCodes.getCountryNames();
        for (String key : data.keySet()) {
            loader.add(new AttributeItem(new Badge(0L, key, data.get(key), "country")));
        }

        if(loader.getCallback() != null) {
            loader.getCallback().onItemsLoaded(false);
        }
    }
}
