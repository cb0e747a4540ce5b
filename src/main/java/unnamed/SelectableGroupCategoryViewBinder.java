package unnamed;

import android.graphics.Color;

/**
 * Category rows that can be picked: a picked row is tinted, and taps toggle the pick through the
 * selection fragment's click handler.
 */
public class SelectableGroupCategoryViewBinder extends GroupCategoryViewBinder {
    private static final int SELECTED_TINT = 0x332196F3;

    public SelectableGroupCategoryViewBinder(String tag) {
        super(tag);
    }

    @Override
    protected void bindText(ViewHolder holder, GroupCategoryItem item, int position) {
        super.bindText(holder, item, position);
        holder.rootView.setSelected(item.isSelected());
        holder.rootView.setBackgroundColor(item.isSelected() ? SELECTED_TINT : Color.TRANSPARENT);
    }
}
