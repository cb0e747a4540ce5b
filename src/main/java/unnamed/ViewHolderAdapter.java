package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Keeps a weak reference from each {@link RecyclerView.ViewHolder} to
 * the {@link RecyclerView.Adapter} it is bound to.
 */
public abstract class ViewHolderAdapter<VH extends ViewHolderAdapter.BaseViewHolder> extends  RecyclerView.Adapter<VH> {

    /**
     * Subclasses that override this should call super so the holder records its adapter.
     */
    @Override
    public void onBindViewHolder ( VH holder, int position ) {

        holder.bindAdapter ( this );

    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        private WeakReference<? extends RecyclerView.Adapter> adapterRef;

        public BaseViewHolder ( View itemView ) {
            super(itemView);
        }

        public void bindAdapter ( RecyclerView.Adapter adapter ) {

            // A weak reference does not keep the adapter from being garbage-collected.
            adapterRef = new WeakReference<>(adapter);

        }

    }

}
