/*
 * Runnable that shows a message as a Toast on the composer's context; duration 1 equals
 * Toast.LENGTH_LONG.
 */
package unnamed;

import android.widget.Toast;

class ToastRunnable implements Runnable {
  final ComposerModule2 composer;
  final String message;

  ToastRunnable(ComposerModule2 composerModule, String message) {
    this.composer = composerModule;
    this.message = message;
  }

  public void run() {
    Toast.makeText(this.composer.context, this.message, 1).show();
  }
}
