/*
 * Shows the logout event's reason through the activity, reached through the PostLogoutTask and
 * LogoutTask that led here.
 */
package unnamed;

class ShowToastTask implements Runnable {
    final PostLogoutTask parent;

    ShowToastTask(PostLogoutTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.logoutTask.owner.activity.showToast(parent.logoutTask.event.reason);
    }
}
