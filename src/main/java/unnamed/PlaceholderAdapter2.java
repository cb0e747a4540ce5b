/*
 * Adapter whose rows are all the same view inflated from a fixed resource id; a recycled view is
 * returned as it is, without rebinding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PlaceholderAdapter2 extends BaseListAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(2130968806, null);
        }
        return convertView;
    }
}
