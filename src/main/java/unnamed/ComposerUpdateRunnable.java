/*
 * Runnable that calls performUpdate on the composer only if canUpdate returns true when it runs.
 */
package unnamed;

class ComposerUpdateRunnable implements Runnable {
  final ComposerModule2 composer;

  ComposerUpdateRunnable(ComposerModule2 composerModule) {
    this.composer = composerModule;
  }

  @Override
  public void run() {
    if (this.composer.canUpdate()) {
      this.composer.performUpdate();
    }
  }
}
