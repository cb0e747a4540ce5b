/*
 * Reshuffles the fragment's shuffled adapter and refreshes its views; with refreshNow set, it does
 * this only while the adapter is empty.
 */
package unnamed;

class FeaturedRefreshTask implements Runnable {
    final HomeGroupsFragment2 outer;
    final boolean refreshNow;

    FeaturedRefreshTask(HomeGroupsFragment2 fragment, boolean force) {
        outer = fragment;
        refreshNow = force;
    }

    @Override
    public void run() {
        if (outer.shuffleAdapter != null) {
            // For example, force true with 5 items does nothing, while force false always
            // reshuffles.
            if (!refreshNow || outer.shuffleAdapter.getCount() == 0) {
                outer.shuffleAdapter.reshuffle();
                outer.shuffleAdapter.notifyDataSetChanged();
            }
        }
    }
}
