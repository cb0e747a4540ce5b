/*
 * Adapts a GroupCategoryList for a list view: each row takes its item from the list by position
 * and hands the item, the position and any recycled view to the view binder, which returns the row
 * view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class GroupRowAdapter
		extends ArrayAdapterBase<GroupCategoryItem> {
	private GroupCategoryList dataSource;
	private GroupCategoryViewBinder rowRenderer;

	public GroupRowAdapter(GroupCategoryList dataSource,
	                       GroupCategoryViewBinder rowRenderer) {
		super(dataSource);
		this.dataSource = dataSource;
		this.rowRenderer = rowRenderer;
	}

	@Override
	public View getView(int position,
	                    View convertView,
	                    ViewGroup parent) {
		GroupCategoryItem item = this.dataSource.get(position);
		return this.rowRenderer.getView(position, convertView, parent, item);
	}
}
