package unnamed;

/**
 * Presenter that also follows its screen's resume and pause.
 */
public abstract class BasePresenterImpl<V extends BasePresenter.PresenterView> extends BasePresenter<V> {

    public void onResume() {
    }

    public void onPause() {
    }
}
