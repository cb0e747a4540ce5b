/*
 * Shows a single loading row while a VisibilityChecker reports visible. With no checker, or when
 * it reports hidden, there are no rows. setChecker stores the checker and notifies, so the list
 * counts again at once.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class LoadingAdapter2 extends BaseAdapter {

    public LoadingAdapter2() {
    }

    public void setChecker(VisibilityChecker visibilitychecker) {
        checker = visibilitychecker;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View inflate;
        // Reuses the recycled view when given, and otherwise inflates the layout without a parent.
        if (view == null) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.relatedsearch_viewpager, null);
        } else {
            inflate = view;
        }
        return inflate;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getCount() {
        int ret;
        // Example: checker set and visible gives 1; checker null gives 0.
        if(checker != null && checker.isVisible()){
            ret = 1;
        }else {
            ret = 0;
        }
        return ret;
    }

    public static interface VisibilityChecker {

        boolean isVisible();
    }

    /**
     * Null until setChecker is called.
     */
    private VisibilityChecker checker;

}
