/*
 * Binder subclass overriding item binding without calling the base binder.
 */
package unnamed;

public class GroupSelectorListener extends GroupItemBinder {

    @Override
    public void onBindItem(GroupItemBinder.ViewHolder holder, GroupListItem item) {
        if (holder.indicatorView != null) {

        }
    }
}
