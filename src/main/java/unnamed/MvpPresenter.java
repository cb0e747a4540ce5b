package unnamed;

/**
 * A presenter attached to and detached from its view by the screen that owns both.
 */
public abstract class MvpPresenter<V extends MvpPresenter.MvpView> extends Presenter<V> {

    public interface MvpView extends Presenter.MvpView {
    }

    public void attach(V view) {
        attachView(view);
    }

    public void detach() {
        detachView();
    }
}
