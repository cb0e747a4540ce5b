/*
 * Runs as a TimerTask on each tick of the fragment's Timer and asks the owning fragment to
 * reshuffle if one is due.
 */
package unnamed;

import java.util.TimerTask;

class AutoRefreshTask extends TimerTask {
    final AutoRefreshGroupsFragment owner;

    AutoRefreshTask(AutoRefreshGroupsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshIfDue();
    }
}
