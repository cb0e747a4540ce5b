/*
 * Runnable that tells the detail presenter's comment adapter that its data changed, reaching the
 * adapter through the callback that posted it.
 */
package unnamed;

class NotifyDataChangedTask implements Runnable {
    final PostDataCallback owner;

    NotifyDataChangedTask(PostDataCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.presenter.adapter.notifyDataSetChanged();
    }
}
