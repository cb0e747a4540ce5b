/*
 * Tracks integer-keyed counters and calls a listener when a counter update leaves every counter at
 * 1. Counters start at -1, so each one must be set to 1 after being added. Setting a counter back
 * to 0 makes the group unfinished again.
 */
package unnamed;

import android.util.SparseArray;

public class CounterGroup {
    private final SparseArray<Counter> counters = new SparseArray<>();
    private CompletionListener listener;

    public void addCounter(int id) {
        this.counters.put(id, new Counter());
    }

    public void setCounter(int id, int value) {
        Counter counter = this.counters.get(id);
        // Ids that were never added are ignored, so they can neither change state nor trigger
        // completion.
        if (counter != null) {
            counter.setValue(value);
            // This check runs on every update, so the listener fires again on each later set while
            // all counters stay at 1.
            if (this.allFinished() && this.listener != null) {
                this.listener.onComplete();
            }
        }
    }

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    private boolean allFinished() {
        boolean allFinished = true;
        for (int i = 0; i < this.counters.size(); i++) {
            int id = this.counters.keyAt(i);
            Counter counter = this.counters.get(id);
            // Only the exact value 1 counts as finished; both -1 and 0 keep the group pending.
            if (1 != counter.getValue()) {
                allFinished = false;
                break;
            }
        }

        return allFinished;
    }

    public interface CompletionListener {
        void onComplete();
    }

    public static class Counter {
        private int value = -1;

        public void setValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
