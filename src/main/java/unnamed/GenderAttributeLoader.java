/*
 * Loader for the gender selector. It never pages, and each load posts a task to the loader's
 * handler that fills the list with two fixed entries.
 */
package unnamed;

public class GenderAttributeLoader extends AttributeLoader {


    public GenderAttributeLoader(GroupApiTaskController controller, CoreDataController dataControler, SelectorPresenter.SelectorCallback callback) {
        super(controller, dataControler, callback);
    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void load(boolean forceReload) {
        // Nothing is posted while isActive() is false, and the list is then left as it was.
        if(isActive()) {
            getHandler().post(new GenderLoadTask(this));
        }
    }
}
