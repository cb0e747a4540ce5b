/*
 * Group loader that caps its reported size at the fragment's maxItems: with maxItems 8, twelve
 * loaded groups report 8 and five report 5.
 */
package unnamed;

class LimitedGroupList extends MyGroupListLoader {
    final HomeGroupsFragment2 outer;

    LimitedGroupList(HomeGroupsFragment2 fragment, GroupApiTaskController controller, CoreDataController repo, String listId, MyGroupRequestParams params) {
        super(controller, repo, listId, params);
        outer = fragment;
    }

    @Override
    public int size() {
        return super.size() >= outer.maxItems() ? outer.maxItems() : super.size();
    }
}
