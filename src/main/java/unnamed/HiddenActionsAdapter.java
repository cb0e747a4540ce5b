/*
 * Group item adapter that keeps the base binding, then hides the footer, badge and status views of
 * every row.
 */
package unnamed;

import android.view.View;

public class HiddenActionsAdapter extends GroupItemAdapter {
    public HiddenActionsAdapter(String listId) {
        super(listId);
    }

    @Override
    public void bindItem(GroupItemAdapter.GroupItemHolder holder, PostItem item, int pos) {
        super.bindItem(holder, item, pos);

        // Runs after super.bindItem so that these GONE settings are the last ones applied to the
        // holder.
        holder.footerView.setVisibility(View.GONE);
        holder.badgeView.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.GONE);
    }
}
