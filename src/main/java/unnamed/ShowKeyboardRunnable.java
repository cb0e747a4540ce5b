/*
 * Runnable that forces the soft keyboard up for the composer's input view, logging first when
 * debugging. Exceptions are swallowed.
 */
package unnamed;

import android.util.Log;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
  final ComposerModule2 composer;

  ShowKeyboardRunnable(ComposerModule2 composerModule) {
    this.composer = composerModule;
  }

  @Override
  public void run() {
    try {
      if (this.composer.isDebugEnabled()) {
        Log.d("ComposerModule", "requestInputFocus() showSoftInput()");
      }

      // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
      InputMethodManager imm = (InputMethodManager)this.composer.context.getSystemService("input_method");
      imm.showSoftInput(this.composer.getInputView(), InputMethodManager.SHOW_FORCED);
    } catch (Exception e) {
    }
  }
}
