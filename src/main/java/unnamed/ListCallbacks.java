/*
 * Presenter listener that ignores item and loading changes. On each refresh it calls trackEvent on
 * the reward loader with the fragment presenter's key.
 */
package unnamed;

public class ListCallbacks implements BlitzPresenter.PresenterListener {
    private TranFragmentPresenter presenter;
    private RewardLoader pager;

    public ListCallbacks(TranFragmentPresenter presenter, RewardLoader pager) {
        this.pager = pager;
        this.presenter = presenter;
    }

    @Override
    public void onItemsChanged(boolean isEmpty, boolean hasMore) {

    }

    @Override
    public void onLoadingChanged(boolean loading, boolean success) {

    }

    @Override
    public void onRefresh() {
        this.pager.trackEvent(this.presenter.getKey());
    }
}
