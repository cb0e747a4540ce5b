/*
 * Selector presenter for gender: its only addition is createLoader, which returns a
 * GenderAttributeLoader built from the arguments the base class supplies.
 */
package unnamed;

import android.content.Context;

public class GenderLoaderFactory extends SelectorPresenter {


    public GenderLoaderFactory(Context context, SelectorCallback callback) {
        super(context, callback);
    }

    @Override
    protected AttributeLoader createLoader(GroupApiTaskController controller, CoreDataController dataControler, SelectorCallback callback) {
        return new GenderAttributeLoader(controller, dataControler, callback);
    }
}
