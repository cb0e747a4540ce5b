/*
 * Presents zero or one row according to a visible flag, and tells RecyclerView that the single row
 * at position 0 was inserted or removed whenever the flag flips.
 */
package unnamed;

public abstract class FlagAdapter extends ViewHolderAdapter {
    protected boolean visible;

    // one item while visible, none otherwise
    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolderAdapter.BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    public void setVisible(boolean visible) {
        // Notifies only on a real change, so repeated calls with the same value never insert or
        // remove twice.
        if (this.visible != visible) {
            this.visible = visible;
            if (visible) {
                // item inserted
                notifyItemInserted(0);
            } else {
                // item removed
                notifyItemRemoved(0);
            }
        }
    }

    public boolean isVisible() {
        return visible;
    }
}
