/*
 * Waits three seconds, blocking the running thread, then has the API service delete old post-list
 * items and expired group-list items.
 */
package unnamed;

class DelayedHomeLoader implements Runnable
{
    final HomeController owner;
    
    DelayedHomeLoader(final HomeController owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        try {
            Thread.sleep(3000L);
        }
        catch (InterruptedException ex) {}
        this.owner.getApiService().deleteOldPostListItems();
        this.owner.getApiService().deleteExpiredGroupListItems();
    }
}
