/*
 * Collects live comment entries for one comment URL and has the client's loader fetch them in
 * batches. start binds the activity, starts the web socket service after initialDelay, and flushes
 * the batch on a fixed-rate timer. onNewLiveComment adds entries, and the BatchBuffer listener
 * flushes as soon as the batch reaches batchSize. After close or dispose clears the activity, new
 * events are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.evmevo.android.comments.live.CommentWebSocketService;
import com.evmevo.android.comments.model.CommentMeta;
import com.evmevo.android.comments.otto.NewLiveCommentEvent;

import java.util.Timer;
import java.util.TimerTask;
import com.squareup.otto.Subscribe;

public class LiveCommentTracker {
	private CommentDataManager client;
	private Activity activity;
	private String commentUrl;
	private int sortMode;

	private Timer initialTimer;
	private Timer pollTimer;
	private TimerTask initialTask;
	private TimerTask pollTask;

	private BatchBuffer.Listener<String> bufferListener = new BufferFlushListener(this);
	private BatchBuffer<String> pending;
	private Config config;

	private int count;

	public LiveCommentTracker(Activity activity, String commentUrl, int sortMode, CommentDataManager client, Config config) {
		this.config = config;
		this.activity = activity;
		this.commentUrl = commentUrl;
		this.sortMode = sortMode;
		this.client = client;
		// The threshold is batchSize, 1 by default, so with defaults each added entry flushes at
		// once inside add.
		this.pending = new BatchBuffer<>(this.config.batchSize);
		this.pending.setListener(bufferListener);
	}

	public LiveCommentTracker(Activity activity, String commentUrl, int sortMode, CommentDataManager client) {
		this(activity, commentUrl, sortMode, client, new Config());
	}

	final void flushPending() {
		// When add triggers this from inside onNewLiveComment, the same thread re-enters the
		// monitor, which Java allows; the lock keeps timer flushes and adds from interleaving.
		synchronized (pending) {
			if (pending.size() == 0) return;

			// With batchSize 3, for example, the third add joins three entries into one string and
			// makes a single loadLiveComments call.
			final String data = ListJoiner.join(pending.getItems());

			// Cleared before the load call, which still runs under the lock, so concurrent adds
			// wait until it returns.
			pending.clear();

			client.getCommentLoader().loadLiveComments(commentUrl, data, sortMode, null);
		}
	}

	public void close(String scope) {
		stopTimers();
		stopService();

		activity = null;
	}

	public void start() {
		client.bindActivity(activity);

		initialTimer = new Timer();
		pollTimer = new Timer();
		initialTask = new ServiceStartTask();
		pollTask = new FlushTask();

		if (config.initialDelay == 0) {
			// A zero delay starts the service at once on the calling thread instead of through the
			// timer.
			initialTask.run();
		} else {
			initialTimer.schedule(initialTask, config.initialDelay);
		}

		// First flush 1,000 ms after start, then every period ms (10,000 by default), on the poll
		// timer's thread.
		pollTimer.scheduleAtFixedRate(pollTask, 1000, (long) config.period);
	}

	public void stopTimers() {
		if (client != null) {
			client.unbindActivity();
		}

		if (pollTask != null) {
			pollTask.cancel();
		}

		if (pollTimer != null) {
			pollTimer.cancel();
		}

		if (initialTask != null) {
			initialTask.cancel();
		}

		if (initialTimer != null) {
			initialTimer.cancel();
		}
	}

	public void dispose() {
		stopService();

		pollTimer = null;
		pollTask = null;

		activity = null;

		client = null;
	}

	private String getMetaUrl() {
		final CommentMeta meta = CommentDatabase.getInstance().getCommentMeta(commentUrl);
		return meta == null ? null : meta.getLiveCommentUrl();
	}

	private void startService() {
		if (getMetaUrl() == null || activity == null || activity.isFinishing()) return;

		// Any exception while building or starting the service is swallowed, so this returns
		// normally.
		try {
			final Intent intent = new Intent(activity, CommentWebSocketService.class);
			intent.putExtra("websocket_url", getMetaUrl());
			intent.putExtra("comment_url", commentUrl);
			activity.startService(intent);
		} catch (Exception ignore) {
		}
	}

	private void stopService() {
		// Skips the finishing check, so close and dispose stop the service before clearing the activity.
		if (getMetaUrl() == null || activity == null) return;

		final Intent intent = new Intent(activity, CommentWebSocketService.class);
		activity.stopService(intent);
	}

	public void setSortMode(int sortMode) {
		this.sortMode = sortMode;
	}

	public void addCount(int count) {
		this.count += count;
	}

	public int getCount() {
		return count;
	}

	public void resetCount() {
		this.count = 0;
	}

	@Subscribe
	public void onNewLiveComment(NewLiveCommentEvent event) {
		// Events after close or dispose cleared the activity are dropped, as are events without
		// text.
		if (activity == null || event.commentText == null) return;

		synchronized (pending) {
			pending.add(event.commentText);
		}
	}

	/**
	 * The fields are private and only read by the enclosing class, so every Config holds 5,000 ms
	 * delay, 10,000 ms period and batch size 1.
	 */
	public static class Config {
		private int initialDelay = 5000;
		private int period = 10000;
		private int batchSize = 1;
	}

	class ServiceStartTask extends TimerTask {
		private ServiceStartTask() {
		}

		@Override
		public void run() {
			startService();
		}
	}

	class FlushTask extends TimerTask {
		private FlushTask() {
		}

		@Override
		public void run() {
			flushPending();
		}
	}
}
