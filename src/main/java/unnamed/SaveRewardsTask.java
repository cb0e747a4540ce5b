/*
 * Inserts one Comment2 row per reward, first for the current list and then for the new list. Each
 * row copies name, coin and status into content, kind and state.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiGetRewardsResponse;

import java.util.ArrayList;

class SaveRewardsTask implements Runnable {

	final RewardManager owner;
	final ArrayList currentRewards;
	final ArrayList newRewards;

	SaveRewardsTask(RewardManager owner, ArrayList currentRewards, ArrayList newRewards) {
		this.owner = owner;
		this.currentRewards = currentRewards;
		this.newRewards = newRewards;
	}

	@Override
	public void run() {

		for (ApiGetRewardsResponse.ApiReward reward : (ArrayList<ApiGetRewardsResponse.ApiReward>) currentRewards) {
			Comment2 t = new Comment2();

			t.setContent(reward.name);
			t.setKind(reward.coin);
			t.setState(reward.status);
			// Status tells the two lists apart: 0 here for current rewards, 1 below for new ones.
			t.setStatus(0);
			// Parent and author ids each take a separate Clock.now() reading at insert time.
			t.setParentId(Clock.now());
			t.setAuthorId(Clock.now());

			owner.insertItem(t);
		}

		for (ApiGetRewardsResponse.ApiReward reward : (ArrayList<ApiGetRewardsResponse.ApiReward>) newRewards) {
			Comment2 t = new Comment2();

			t.setContent(reward.name);
			t.setKind(reward.coin);
			t.setState(reward.status);
			t.setStatus(1);
			t.setParentId(Clock.now());
			t.setAuthorId(Clock.now());

			owner.insertItem(t);
		}
	}
}
