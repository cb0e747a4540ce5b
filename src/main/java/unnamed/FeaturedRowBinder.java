/*
 * Binds featured-tab group rows with the base binding and then hides the three detail rows, and
 * logs row taps as TapGroupFromFeatured events with the item key.
 */
package unnamed;

import android.view.View;

public class FeaturedRowBinder extends GroupItemAdapter {
    public FeaturedRowBinder(String groupListId) {
        super(groupListId);
    }

    @Override
    public void bindItem(GroupItemHolder holder, PostItem item, int position) {
        super.bindItem(holder, item, position);
        // Hiding after super.bindItem overrides whatever visibility the base binding set on these
        // rows.
        holder.firstRow.setVisibility(View.GONE);
        holder.secondRow.setVisibility(View.GONE);
        holder.thirdRow.setVisibility(View.GONE);
    }

    @Override
    protected void onItemClick(PostItem cell) {
        AppController.getInstance().getOmSdk().trackEvent(
                "GroupCounter",
                "TapGroupFromFeatured",
                cell.getKey());
    }
}
