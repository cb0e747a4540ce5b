/*
 * Runnable that shows or dismisses the owner's progress dialog. It is run through runOnUiThread so
 * dialog calls happen on the UI thread, and getProgressDialog creates the dialog on first use.
 */
package unnamed;

class ProgressDialogUpdater implements Runnable {
    final boolean visible;
    final PostCreateMediaPresenter owner;

    ProgressDialogUpdater(PostCreateMediaPresenter owner, boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (this.visible) {
            this.owner.getProgressDialog().show();
        } else {
            this.owner.getProgressDialog().dismiss();
        }
    }
}
