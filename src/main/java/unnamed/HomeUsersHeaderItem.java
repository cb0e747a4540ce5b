/*
 * Supplies the header and child row layouts for the recent-updates prompt that HomeUsersPresenter
 * places under the recent-updates header.
 */
package unnamed;

class HomeUsersHeaderItem extends PostListRequest {
    final HomeUsersPresenter owner;

    HomeUsersHeaderItem(HomeUsersPresenter owner, String tabId) {
        super(tabId);

        this.owner = owner;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.component_profile_feed_header;
    }

    @Override
    protected int getChildResId() {
        return R.layout.component_profile_feed_prompt_item;
    }
}
