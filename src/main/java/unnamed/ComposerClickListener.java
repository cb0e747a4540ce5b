package unnamed;

import android.view.View;

import com.evmevo.android.lib.widget.inlinecomposer.ComposerView;

/**
 * A tap on the composer's "mark as secret" label toggles its checkbox.
 */
public class ComposerClickListener implements View.OnClickListener {
    final ComposerView composer;

    public ComposerClickListener(ComposerView composer) {
        this.composer = composer;
    }

    @Override
    public void onClick(View v) {
        if (composer.markSecretCheckbox != null) {
            composer.markSecretCheckbox.toggle();
        }
    }
}
