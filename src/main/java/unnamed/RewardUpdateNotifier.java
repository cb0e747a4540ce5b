package unnamed;

import com.lordelio.android.chat.otto.coin.reward.RequestUpdateGetRewardUIEvent;

/**
 * Posts RequestUpdateGetRewardUIEvent on the list's key, with unclaimedCount read when the
 * runnable runs, not when it is posted.
 */
class RewardUpdateNotifier implements Runnable {
    final RewardListPresenter list;

    RewardUpdateNotifier(RewardListPresenter presenter) {
        this.list = presenter;
    }

    @Override
    public void run() {
        EventBus2.post(this.list.getKey(),
                new RequestUpdateGetRewardUIEvent(this.list.unclaimedCount));
    }
}
