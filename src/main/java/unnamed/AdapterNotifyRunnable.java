/*
 * Runs on the main thread after AdapterNotifyTask finishes and tells the fragment's header adapter
 * that its data changed.
 */
package unnamed;

class AdapterNotifyRunnable implements Runnable {
    final AdapterNotifyTask postTask;

    AdapterNotifyRunnable(AdapterNotifyTask postTask) {
        this.postTask = postTask;
    }

    @Override
    public void run() {
        postTask.fragment.headerAdapter.notifyDataSetChanged();
    }
}
