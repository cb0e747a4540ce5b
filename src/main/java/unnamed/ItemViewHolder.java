/*
 * Pairs a presenter with the item view it drives. The view itself is cast to the MVP view type V,
 * so it must implement that interface.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder<V extends Presenter.MvpView> extends RecyclerView.ViewHolder {
    private final Presenter<V> presenter;
    private final V item;

    public ItemViewHolder(Presenter<V> presenter, View view) {
        super(view);
        this.presenter = presenter;
        this.item = (V) view;
    }

    public V getItem() {
        return item;
    }

    public Presenter<V> getPresenter() {
        return presenter;
    }
}
