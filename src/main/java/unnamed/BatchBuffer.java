package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Batch objects until a threshold is met
 */
class BatchBuffer<T> {
	/**
	 * With the default of 1, every add triggers a flush when a listener is set.
	 */
	private int threshold = 1;
	/**
	 * it is used to retain an array of object until a threshold met. in case if greater than threshold, it will still return the entire object array
	 */
	CopyOnWriteArrayList<T> items = new CopyOnWriteArrayList<>();
	Listener<T> listener;

	public BatchBuffer() {
	}

	public BatchBuffer(int threshold) {
		this.threshold = threshold;
	}

	public void add(T item) {
		items.add(item);

		// Fires on every add once the size reaches the threshold. Items are not cleared here;
		// clearing is left to the listener.
		if (listener != null && items.size() >= threshold) {
			listener.onFlush();
		}
	}

	public List<T> getItems() {
		// Returns the live list. Copy-on-write lets callers iterate while other threads add.
		return items;
	}

	public void clear() {
		items.clear();
	}

	public int size() {
		return items.size();
	}

	public void setListener(Listener<T> listener) {
		this.listener = listener;
	}

	interface Listener<T> {
		void onFlush();
	}
}
