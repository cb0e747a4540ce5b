package unnamed;

import java.util.ArrayDeque;

/**
 * <pre>
 * Maintain multiple priority queues for http jobs. The queues are:
 *  <ul>
 *  <li>high {@link ArrayDeque}</li>
 *  <li>med {@link ArrayDeque}</li>
 *  <li>low {@link ArrayDeque}</li>
 * </ul>
 * When all queues are empty the dequeue returns null.
 * </pre>
 */
public class PriorityRequestQueue {

    /**
     * Priority 2 goes to highQueue, 1 to mediumQueue, and anything else to lowQueue. High and
     * medium use push/pop at the head, so the newest job runs first; low is FIFO.
     */
    ArrayDeque<PrioritizedRequest> highQueue;
    ArrayDeque<PrioritizedRequest> mediumQueue;
    ArrayDeque<PrioritizedRequest> lowQueue;

    String lastKey = null;
    long lastTime = 0;

    public PriorityRequestQueue() {
        highQueue = new ArrayDeque<>();
        mediumQueue = new ArrayDeque<>();
        lowQueue = new ArrayDeque<>();
    }

    /**
     * get the first job in the priority queue
     *
     */
    public synchronized PrioritizedRequest poll() {

        PrioritizedRequest job = null;
        // Strict priority: a lower queue is served only when every higher one is empty.
        if (highQueue.size() > 0) {
            job = highQueue.pop();
        } else if (mediumQueue.size() > 0) {
            job = mediumQueue.pop();
        } else if (lowQueue.size() > 0) {
            job = lowQueue.poll();
        }
        return job;
    }

    /**
     * enqueue the job (runnable) based on the given priority
     *
     */
    public synchronized void enqueue(PrioritizedRequest job) {

        String key = job.getKey();
        // Example: key "a" at t=1000, then "a" at t=1080, is dropped; at t=1100 it is accepted. A
        // dropped job does not refresh lastTime.
        long time = System.currentTimeMillis();
        // ignore a job repeating the previous key within 100 ms
        if (lastKey != null && lastKey.equals(key) && lastTime + 100 > time) {
            return;
        } else {
            lastKey = key;
            lastTime = time;
        }

        int priority = job.getPriority();

        // A high job replaces a same-key entry in every queue.
        if (priority == 2) {
            // remove from other queues
            removeSameKey(highQueue, job);
            removeSameKey(mediumQueue, job);
            removeSameKey(lowQueue, job);
            // now inject the job
            highQueue.push(job);
        } else if (priority == 1) {
            // A medium job is dropped if its key is already high. Otherwise it replaces a same-key
            // medium or low entry.
            if (!containsSameKey(highQueue, job)) {
                removeSameKey(mediumQueue, job);
                removeSameKey(lowQueue, job);
                mediumQueue.push(job);
            }
        } else {
            // Low jobs never replace anything; a matching key in any queue drops the new one.
            if (!containsSameKey(highQueue, job) && !containsSameKey(mediumQueue, job)
                    && !containsSameKey(lowQueue, job)) {
                lowQueue.add(job);
            }
        }
    }

    /**
     * check if the job with the same key is present in the passed in queue
     *
     */
    private synchronized boolean containsSameKey(ArrayDeque<PrioritizedRequest> queue,
            PrioritizedRequest job) {
        String key = job.getKey();
        // Null keys never match, so jobs without a key are never deduplicated.
        if (key != null) {
            // Iterates over a copy of the deque.
            PrioritizedRequest[] qArray = queue.toArray(new PrioritizedRequest[0]);
            for (PrioritizedRequest item : qArray) {
                if (key.equals(item.getKey())) {
                    return true;
                }
            }
        }
        return false;
    }

    private synchronized void removeSameKey(ArrayDeque<PrioritizedRequest> queue,
            PrioritizedRequest job) {
        String key = job.getKey();
        PrioritizedRequest[] qArray = queue.toArray(new PrioritizedRequest[0]);
        if (key != null) {
            for (PrioritizedRequest item : qArray) {
                if (key.equals(item.getKey())) {
                    queue.remove(item);
                    // Stops at the first match, so only one entry is removed per call.
                    break;
                }
            }
        }
    }
}
