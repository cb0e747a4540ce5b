/*
 * List header tied to the home fragment that reports a fixed layout resource id.
 */
package unnamed;

class HeaderItem2 extends PostListRequest {
    final HomeGroupsFragment2 outer;

    HeaderItem2(HomeGroupsFragment2 fragment, String listId) {
        super(listId);
        outer = fragment;
    }

    @Override
    public int getLayoutResId() {
        return 0x7f040144;
    }
}
