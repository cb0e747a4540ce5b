/*
 * Selects every item in its JoinGroupsFragment by calling setAllSelected(true); the fragment posts
 * it to the main looper after each load result.
 */
package unnamed;

class ToggleAllRunnable implements Runnable {
    final JoinGroupsFragment fragment;

    ToggleAllRunnable(JoinGroupsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setAllSelected(true);
    }
}
