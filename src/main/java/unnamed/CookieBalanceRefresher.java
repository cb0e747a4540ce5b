/*
 * Asks the owner's current activity to refresh its cookie balance; the activity must be set when
 * this runs.
 */
package unnamed;

class CookieBalanceRefresher implements Runnable
{
    final HomeController owner;
    
    CookieBalanceRefresher(final HomeController owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.activity.refreshCookieBalance();
    }
}
