package unnamed;

/**
 * A presenter over a list of items, with the lifecycle of the screen that shows the list.
 */
public class ItemListAdapter<W extends Presenter.MvpView> extends Presenter<W> {

    public ItemListAdapter() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        detachView();
    }
}
