package unnamed;

import android.widget.BaseAdapter;

/**
 * A ListView adapter of one row with no data; subclasses only make the row view.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    public BaseListAdapter() {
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
}
