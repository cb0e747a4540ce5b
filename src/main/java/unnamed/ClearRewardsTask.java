package unnamed;

/**
 * Runnable that deletes every row through the manager's reward DAO.
 */
class ClearRewardsTask implements Runnable {

	final RewardManager owner;

	ClearRewardsTask(RewardManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.getDatabaseHelper().getRewardDao().deleteAll();
	}
}
