package unnamed;

/**
 * A presenter of one item shown in a view; a changed item is pushed to the view's binding.
 */
public abstract class ViewPresenterBase<V extends Presenter.MvpView> extends BasePresenter<V> {

    public void notifyChange() {
        notifyBindingsChanged();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public void onStart() {
        super.onStart();
        onResume();
    }

    @Override
    public void onStop() {
        onPause();
        super.onStop();
    }
}
