/*
 * Base for search presenters. At construction it takes the context and navigator from a
 * SearchFragment and keeps the given result controller and adapter. It turns two bus events into
 * abstract hooks: a UserTapEvent goes to handleSearchItemClick, and a SearchRequestEvent goes to
 * handleSearchTrigger. The @Subscribe handlers receive events only while the instance is
 * registered with the bus.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.chat.component.search.SearchFragment;
import com.squareup.otto.Subscribe;

public abstract class BaseSearchPresenter extends BaseDataHelper {

    protected BaseSearchAdapter adapter;
    protected SearchListController resultHandler;
    protected GroupApiTaskController tracker;
    protected Context context;
    protected AppNavigator repository;

    public BaseSearchPresenter(SearchFragment fragment, SearchListController handler, BaseSearchAdapter adapter) {
        super();

        context = fragment.getBaseActivity2();
        repository = fragment.getActivityNavHelper();
        resultHandler = handler;
        this.adapter = adapter;
        tracker = new GroupApiTaskController(context);
    }

    @Subscribe
    public void onSearchItemClickEvent(UserTapEvent event) {
        handleSearchItemClick(event);
    }

    @Subscribe
    public void onTriggerSearchEvent(SearchRequestEvent event) {
        handleSearchTrigger(event);
    }

    protected abstract void handleSearchTrigger(SearchRequestEvent event);

    protected abstract void handleSearchItemClick(UserTapEvent event);
}
