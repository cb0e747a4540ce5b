/*
 * Forwards each edit to the composer. afterTextChanged passes the whole current text to updateText
 * and then calls onTextUpdated. The other two TextWatcher callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

class ComposerTextWatcher implements TextWatcher {
  final ComposerModule2 composer;

  ComposerTextWatcher(ComposerModule2 composerModule) {
    this.composer = composerModule;
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public void afterTextChanged(Editable s) {
    this.composer.updateText(s.toString());
    this.composer.onTextUpdated();
  }
}
