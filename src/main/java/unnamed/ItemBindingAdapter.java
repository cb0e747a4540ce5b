/*
 * RecyclerView adapter base with a final bind step: it attaches each holder's presenter to the
 * holder's view before calling the subclass's bindItem.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public abstract class ItemBindingAdapter<P extends Presenter, VH extends ItemViewHolder<V>, V extends Presenter.MvpView> extends RecyclerView.Adapter<VH> {
    @Override
    public final void onBindViewHolder(VH holder, int position) {
        Presenter item = holder.getPresenter();
        // Attaching first means bindItem always gets a presenter already bound to this view.
        item.attachView(holder.getItem());
        bindItem((P) item, holder.getItem(), position);
    }

    protected abstract void bindItem(P presenter, V view, int feedPosition);
}
