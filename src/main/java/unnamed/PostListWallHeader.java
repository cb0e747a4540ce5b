/*
 * Group header card for a post list: a DetailCardAdapter that renders the card_view_group_header
 * layout and keeps the presenter that created it.
 */
package unnamed;

class PostListWallHeader extends DetailCardAdapter {

    final PostListPresenter2 presenter;

    PostListWallHeader(PostListPresenter2 presenter2, String listType, boolean readOnly, boolean postEnabled) {
        super(listType, readOnly, postEnabled);
        this.presenter = presenter2;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.card_view_group_header;
    }
}
