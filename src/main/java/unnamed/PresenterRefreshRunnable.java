/*
 * Runnable that calls refreshTabs on a GroupCountryPresenter, so a bus event can schedule the tab
 * check on the main thread.
 */
package unnamed;

class PresenterRefreshRunnable implements Runnable
{
    final GroupCountryPresenter presenter;

    PresenterRefreshRunnable(GroupCountryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        this.presenter.refreshTabs();
    }
}
