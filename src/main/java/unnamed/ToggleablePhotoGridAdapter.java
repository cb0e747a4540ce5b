/*
 * Photo grid adapter whose contents can be switched off. While disabled, getCount reports 0 so no
 * rows show, and setEnabled notifies the adapter so the list redraws. Rows come from the
 * UserPhotoAdapter.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ToggleablePhotoGridAdapter extends ArrayAdapterBase<PhotoItem> {
    private boolean enabled = true;
    UserPhotoAdapter itemFactory;
    public ToggleablePhotoGridAdapter(ArrayList<PhotoItem> posts, UserPhotoAdapter factory) {
        super(posts);
        this.itemFactory = factory;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        return itemFactory.createView(parent.getContext(), row, getItemAt(position), position);
    }

    @Override
    public int getCount() {
        return enabled ? super.getCount() : 0;
    }

    public void setEnabled(boolean flag) {
        enabled = flag;
        this.notifyDataSetChanged();
    }
}
