package unnamed;

public abstract class PresenterAdapterBase<P extends Presenter, W extends Presenter.MvpView, VH extends ItemViewHolder<V>, V extends Presenter.MvpView> extends ItemListAdapter<W> {

    /**
     * Subclasses supply the RecyclerView adapter that binds presenters to item views.
     */
    public abstract ItemBindingAdapter<P, VH, V> createBindingAdapter();

    /** The adapter a list view shows: a new one from createBindingAdapter. */
    public ItemBindingAdapter<P, VH, V> getAdapter() {
        return createBindingAdapter();
    }
}
