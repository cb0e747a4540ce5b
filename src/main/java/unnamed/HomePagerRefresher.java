/*
 * Runs only while the owner still has an activity: it requests a count sync, refreshes the count,
 * then notifies the activity's pager adapter.
 */
package unnamed;

class HomePagerRefresher implements Runnable
{
    final HomeController owner;
    
    HomePagerRefresher(final HomeController owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        if (this.owner.activity != null) {
            this.owner.requestCountSync();
            this.owner.refreshCount();
            this.owner.activity.notifyPagerAdapter();
        }
    }
}
