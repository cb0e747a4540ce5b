/*
 * A list adapter whose count is one while active and zero otherwise, so toggling setActive adds or
 * removes a single spinner row; that row is built in code and reused through convertView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * One spinner row at the foot of a list, shown only while a page is loading.
 */
public class ProgressModule extends BaseAdapter {

    private boolean active;

    public void setActive(boolean active) {
        // Notifying only on a real change avoids redundant list refreshes when the same state is
        // set again.
        if (this.active != active) {
            this.active = active;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return active ? 1 : 0;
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
        // Disabled so the spinner row can't be tapped or selected.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            FrameLayout row = new FrameLayout(parent.getContext());
            // A list row needs AbsListView.LayoutParams; the height is 48 dp converted to pixels.
            row.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(48)));
            ProgressBar spinner = new ProgressBar(parent.getContext());
            row.addView(spinner, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER));
            convertView = row;
        }
        return convertView;
    }
}
