/*
 * Click handler that flips the composer's option checkbox. It does nothing when the checkbox is
 * absent or disabled.
 */
package unnamed;

import android.view.View;

class CheckBoxToggleListener implements View.OnClickListener {
  final ComposerModule2 composer;

  CheckBoxToggleListener(ComposerModule2 composerModule) {
    this.composer = composerModule;
  }

  public void onClick(View view) {
    if (this.composer.getOptionCheckBox() != null && this.composer.getOptionCheckBox().isEnabled()) {
      this.composer.getOptionCheckBox().setChecked(!this.composer.getOptionCheckBox().isChecked());
    }
  }
}
