package unnamed;

import java.util.TimerTask;

class HomePollTask extends TimerTask {
    final HomeNotifPresenter presenter;

    HomePollTask(HomeNotifPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Load count to check new item
        presenter.repository.startLoadThread();
        if(presenter.activity != null) {
            presenter.activity.syncCount();
        }

    }
}
