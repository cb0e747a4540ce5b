/*
 * Header row for the join list; it uses the pin_join_list_header layout and keeps a reference to
 * its JoinGroupsFragment.
 */
package unnamed;

class JoinGroupsHeader extends HeaderItem {
    final JoinGroupsFragment joinFragment;

    JoinGroupsHeader(JoinGroupsFragment joinFragment, String title, boolean showExpandButton) {
        super(title, showExpandButton);
        this.joinFragment = joinFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pin_join_list_header;
    }
}
