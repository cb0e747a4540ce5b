package unnamed;

import android.os.AsyncTask;

/**
 * Checks the pending state when the task runs, so a key settled before then is not submitted
 * again.
 */
class DeferredUpdateTask extends AsyncTask<Void, Void, Void> {
    final BillingController owner;
    final String key;

    DeferredUpdateTask(BillingController controller, String key) {
        this.owner = controller;
        this.key = key;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (owner.billingHelper.isPending(key)) {
            owner.getController().getTaskController().submit(key, owner.userId, false);
        }
        return null;
    }
}
