/*
 * Runnable that forces the soft keyboard up for a given EditText and puts the cursor after its
 * last character. Any exception along the way is swallowed.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardForEditRunnable implements Runnable {
  final ComposerModule2 composer;
  final EditText editText;

  ShowKeyboardForEditRunnable(ComposerModule2 composerModule, EditText editText) {
    this.composer = composerModule;
    this.editText = editText;
  }

  @Override
  public void run() {
    try {
      // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
      InputMethodManager imm = (InputMethodManager)this.composer.context.getSystemService("input_method");
      imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
      editText.setSelection(editText.getText().length());
    } catch (Exception e) {
    }
  }
}
