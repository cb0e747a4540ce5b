/*
 * List adapter over PhotoItem objects that leaves row creation and recycling to a
 * UserPhotoAdapter, passing it the item and its position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PhotoGridAdapter extends ArrayAdapterBase<PhotoItem> {
    private boolean enabled = false;
    UserPhotoAdapter itemFactory;

    public PhotoGridAdapter(ArrayList<PhotoItem> posts, UserPhotoAdapter factory) {
        super(posts);
        this.itemFactory = factory;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        return itemFactory.createView(parent.getContext(), row, getItemAt(position), position);
    }
}
