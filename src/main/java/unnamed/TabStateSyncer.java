/*
 * Brings the owner's activity up to date in a fixed order: title, active tab, action bar, then the
 * bottom-tab state with false as argument. The activity must be set when this runs.
 */
package unnamed;

class TabStateSyncer implements Runnable
{
    final HomeController owner;
    
    TabStateSyncer(final HomeController owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.activity.syncTitle();
        this.owner.activity.notifyActiveTab();
        this.owner.activity.syncActionbar();
        this.owner.activity.syncBottomTabActivatedStatus(false);
    }
}
