/*
 * When run, rebuilds a TabsFragment's tabs: prepares them, refreshes the options menu, shows the
 * tabs, refreshes the current tab and notifies the adapter.
 */
package unnamed;

import com.lordelio.android.chat.component.group.postlist.tabs.TabsFragment;

public class TabsUpdateRunnable implements Runnable {
    final TabsFragment fragment;
    public TabsUpdateRunnable(TabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A fragment with no activity gets no update, since the menu refresh needs the activity.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.onPrepareTab();
        fragment.getActivity().invalidateOptionsMenu();
        fragment.showTabs();
        fragment.refreshCurrentTab();
        fragment.notifyAdapter();
        fragment.notifyAdapter();
    }
}
