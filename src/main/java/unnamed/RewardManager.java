/*
 * Manages reward rows. Saving and clearing are queued through runOnWorker as SaveRewardsTask and
 * ClearRewardsTask, while the list getters query the reward DAO on the calling thread. Because it
 * extends the raw BaseDaoManager type, the query results are untyped and are cast to
 * List<Comment2>.
 */
package unnamed;

import com.lordelio.android.group.core.model.RewardDao;
import com.lordelio.android.group.core.model.api.ApiGetRewardsResponse;

import java.util.ArrayList;
import java.util.List;
import de.greenrobot.dao.AbstractDao;

public class RewardManager extends BaseDaoManager {

	public RewardManager(CoreDataController owner) {
		super(owner);
	}
	
	public void clearRewards() {
		runOnWorker(new ClearRewardsTask(this));
	}
	
	public void saveRewards(ApiGetRewardsResponse rewards) {
		// SaveRewardsTask stores current_reward entries with status 0 and rewards entries with
		// status 1.
		ArrayList<ApiGetRewardsResponse.ApiReward> current_reward = rewards.data.current_reward;
		ArrayList<ApiGetRewardsResponse.ApiReward> new_reward = rewards.data.rewards;
		runOnWorker(new SaveRewardsTask(this, current_reward, new_reward));
	}
	
	public List<Comment2> getAllRewards() {
		return (List<Comment2>) getQueryBuilder().orderAsc(
				RewardDao.Properties.id).list();
	}

	@SuppressWarnings("unchecked")
	public List<Comment2> getNewRewards() {

		return getRewardDao().queryBuilder().where(
				RewardDao.Properties.type.eq(0)).list();
	}
	
	protected RewardDao getRewardDao() {
		return getDatabaseHelper().getRewardDao();
	}

	@Override
	protected AbstractDao getDao() {
		return getRewardDao();
	}
}
