/*
 * Forwards a BatchBuffer flush to the tracker's flushPending, on the thread that called add.
 */
package unnamed;

class BufferFlushListener implements BatchBuffer.Listener<String> {
	final LiveCommentTracker owner;

	BufferFlushListener(LiveCommentTracker owner) {
		this.owner = owner;
	}

	@Override
	public void onFlush() {
		owner.flushPending();
	}
}
