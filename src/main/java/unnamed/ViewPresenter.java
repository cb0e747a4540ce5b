package unnamed;

/**
 * Presenter of a view that can be told to refresh and to load its state; both hooks do nothing
 * here.
 */
public abstract class ViewPresenter<V extends Presenter.MvpView> extends BasePresenter<V> {

    public void onRefresh() {
    }

    protected void loadState() {
    }
}
