package unnamed;

import android.databinding.ViewDataBinding;

/**
 * MVP base: a presenter holds the view it drives, once attached.
 */
public abstract class Presenter<V extends Presenter.MvpView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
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
