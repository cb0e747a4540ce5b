/*
 * Selector presenter for countries: its only addition is createLoader, which gives the base class
 * a CountryAttributeLoader built from the controllers and callback it passes in.
 */
package unnamed;

import android.content.Context;

public class CountryLoaderFactory extends SelectorPresenter {


    public CountryLoaderFactory(Context context, SelectorCallback callback) {
        super(context, callback);
    }

    @Override
    protected AttributeLoader createLoader(GroupApiTaskController controller, CoreDataController dataControler, SelectorCallback callback) {
        return new CountryAttributeLoader(controller, dataControler, callback);
    }
}
