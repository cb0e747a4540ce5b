/*
 * Base presenter for a cover holding one item of type T; setItem stores it, publishes it under
 * binding id 11 and notifies change, while subclasses supply refresh.
 */
package unnamed;

public abstract class CoverPresenter<V extends CoverPresenter.CoverPresenterView, T>
        extends ViewPresenterBase<V> {

    protected T item;

    public void setItem(final T item) {
        this.item = item;
        getBindings().put(11, item);
        notifyChange();
    }

    public abstract void refresh();

    public interface CoverPresenterView extends Presenter.MvpView {
        void setCoverImageUrl(String coverUrl);
    }

}
