package unnamed;

/**
 * Presenter that also follows its screen's start and stop. getView is null while no view is
 * attached, so callers check it after anything asynchronous.
 */
public abstract class BaseViewPresenter<V extends Presenter.MvpView> extends Presenter<V> {

    public BaseViewPresenter() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
