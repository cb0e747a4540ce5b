/*
 * Runnable that either shows the composer's progress dialog with a message or dismisses it,
 * depending on the show flag fixed at construction.
 */
package unnamed;

class DialogRunnable implements Runnable {
  final boolean show;
  final String message;
  final ComposerModule2 composer;

  DialogRunnable(ComposerModule2 composerModule, boolean show, String message) {
    this.composer = composerModule;
    this.show = show;
    this.message = message;
  }

  public void run() {
    if (this.show) {
      this.composer.getProgressDialog().setMessage(this.message);
      // The message is set even when the dialog is already visible, so a visible dialog just
      // updates its text.
      if (!this.composer.getProgressDialog().isShowing()) {
        this.composer.getProgressDialog().show();
      }
    } else {
      this.composer.getProgressDialog().dismiss();
    }
  }
}
