package unnamed;

import android.databinding.ViewDataBinding;

/**
 * MVP base: a presenter holds the view it drives, once attached.
 */
public abstract class Presenter<V extends Presenter.MvpView> {

    private V view;

    /** Keeps the view and hands this presenter to it (its setPresenter form for a Presenter). */
    public void attachView(V view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void detachView() {
        this.view = null;
    }

    /** The attached view, or null before attachView and after detachView. */
    public V getView() {
        return view;
    }

    /**
     * A view driven by a presenter. Its data binding (if any) receives the presenter's binding
     * values; the setPresenter forms let the view keep the presenter that drives it.
     */
    public interface MvpView {

        ViewDataBinding getBinding();

        default <P extends MvpView> void setPresenter(Presenter<P> presenter) {
        }

        default <P extends BasePresenter.PresenterView> void setPresenter(BasePresenter<P> presenter) {
        }
    }
}
