/*
 * Replaces the stored country table with the given list. It deletes every row, sorts the list in
 * place by its natural order, and inserts each country that has both a code and a name.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiCountry;

import java.util.ArrayList;
import java.util.Collections;

class CountryInsertTask implements Runnable {
    final CoreDataController store;
    final ArrayList countries;

    CountryInsertTask(CoreDataController dataController, ArrayList countries) {
        this.store = dataController;
        this.countries = countries;
    }

    @Override
    public void run() {
        this.store.daoSession.getCountryDao().deleteAll();
        // Sorting changes the caller's list, and every element must be an ApiCountry that can be
        // compared with the others.
        Collections.sort(this.countries);
        for (int i = 0; i < this.countries.size(); i++) {
            ApiCountry apiCountry = (ApiCountry) this.countries.get(i);
            String code = apiCountry.code;
            String name = apiCountry.name;
            if (!(code.isEmpty() || name.isEmpty())) {
                // Each inserted row gets 0 as its third value.
                this.store.daoSession.getCountryDao().insert(new Country(code, name, Integer.valueOf(0)));
            }
        }
    }
}
