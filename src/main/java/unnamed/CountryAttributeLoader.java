/*
 * Loader for the country selector. It never pages, and each load posts a task to the loader's
 * handler that rebuilds the list from the country name table.
 */
package unnamed;

public class CountryAttributeLoader extends AttributeLoader {


    public CountryAttributeLoader(GroupApiTaskController controller, CoreDataController dataControler, SelectorPresenter.SelectorCallback callback) {
        super(controller, dataControler, callback);
    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void load(boolean forceReload) {
        // Nothing is posted while isActive() is false, and the list is then left as it was.
        if(isActive()) {
            getHandler().post(new CountryLoadTask(this));
        }
    }
}
