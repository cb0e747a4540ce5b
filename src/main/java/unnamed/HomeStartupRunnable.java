/*
 * Posted one second after the home controller is built. It fetches the user's own profile, then
 * runs the hourly-limited tab refresh.
 */
package unnamed;

class HomeStartupRunnable implements Runnable {
    final HomeController home;
    HomeStartupRunnable(HomeController homeController) {
        this.home = homeController;
    }

    @Override
    public void run() {
        home.fetchOwnProfile();
        home.maybeRefreshTabs();
    }
}
