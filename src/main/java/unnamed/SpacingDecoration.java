package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * One blank row of a fixed height in dp, put at the top of a list so its first real row starts
 * below an overlapping bar.
 */
public class SpacingDecoration extends BaseAdapter {

    private final int heightDp;

    public SpacingDecoration(int heightDp) {
        this.heightDp = heightDp;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new View(parent.getContext());
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(heightDp)));
        }
        return convertView;
    }
}
