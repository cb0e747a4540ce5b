/*
 * Claim button handler for the reward list. It does nothing until the fragment has a presenter.
 * With a RewardPresenter, it claims through openHome and then passes the unclaimed total to the
 * fragment's openHome.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.coin.reward.RewardListFragment;

public class RewardClaimClickListener implements View.OnClickListener {
    final RewardListFragment fragment;

    public RewardClaimClickListener(RewardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (RewardListFragment.getPresenter(fragment) == null) {
            return;
        }

        if (RewardListFragment.getRewardPresenter(fragment) instanceof RewardPresenter) {
            RewardPresenter presenter = (RewardPresenter) RewardListFragment.getRewardPresenter(fragment);
            presenter.openHome(fragment.getActivity());

            // The total is read after the claim request has been sent.
            RewardListFragment.openHome(fragment, presenter.getUnclaimedTotal());
        }
    }
}
