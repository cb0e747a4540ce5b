package unnamed;

/**
 * Runnable that calls joinGroup with the stored group and then trimGroupList with the stored
 * value, in that order.
 */
class SaveStateTask implements Runnable {

	final CoreDataController owner;
	final AvailableGroup state;
	final int value;

	SaveStateTask(CoreDataController owner, AvailableGroup state, int value) {
		this.owner = owner;
		this.state = state;
		this.value = value;
	}

	@Override
	public void run() {

		owner.joinGroup(state);
		owner.trimGroupList(value);
	}
}
