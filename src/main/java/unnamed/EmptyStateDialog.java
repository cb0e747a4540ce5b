/*
 * Supplies the views for an empty-list state. Each item view is a freshly inflated
 * pin_simple_row_header, and the child layout is group_empty_state_row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EmptyStateDialog extends PostListRequest {
    public EmptyStateDialog(String key) {
        super(key);
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // convertView is never reused and no parent is given, so every call builds a new view.
        return inflater.inflate(R.layout.pin_simple_row_header, null);
    }

    @Override
    protected int getChildResId() {
        return R.layout.group_empty_state_row;
    }
}
