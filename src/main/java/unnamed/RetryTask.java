/*
 * Runs on the retry thread after the backoff delay: it reconnects, or, once five retries have been
 * counted, disconnects and stops retrying.
 */
package unnamed;

class RetryTask implements Runnable {
    final RetryingWebSocket owner;

    RetryTask(RetryingWebSocket retryingWebSocket) {
        this.owner = retryingWebSocket;
    }

    @Override
    public void run() {
        if (owner.retryCount >= 5) {
            owner.disconnect();
        } else {
            owner.reconnect();
        }
    }
}
