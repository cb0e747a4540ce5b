/*
 * Card adapter for the home fragment's search section that overrides the item layout with a fixed
 * resource id.
 */
package unnamed;

class SearchItem extends DetailCardAdapter {
    final HomeGroupsFragment2 outer;

    SearchItem(HomeGroupsFragment2 fragment, String listId, boolean showCaption, boolean showFooter) {
        super(listId, showCaption, showFooter);
        outer = fragment;
    }

    @Override
    protected int getItemLayoutId() {
        return 0x7f0400fb;
    }
}
