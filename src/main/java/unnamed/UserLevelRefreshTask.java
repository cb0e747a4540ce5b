/*
 * Runnable that calls UserLevelPresenter.refreshLevel; UserLevelPresenter.onStart runs it on the
 * calling thread.
 */
package unnamed;

class UserLevelRefreshTask implements Runnable {
    final UserLevelPresenter presenter;

    UserLevelRefreshTask(UserLevelPresenter presenter){this.presenter = presenter;}

    @Override
    public void run() {
        this.presenter.refreshLevel();
    }
}
