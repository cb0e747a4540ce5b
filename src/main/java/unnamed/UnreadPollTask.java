package unnamed;

import java.util.TimerTask;

class UnreadPollTask extends TimerTask {
    final NotifTabPresenter presenter;

    UnreadPollTask(NotifTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Load count to check new item
        presenter.repository.startLoadThread();
    }
}
