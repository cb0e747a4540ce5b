/*
 * Animator listener that makes layout.b visible as soon as the animation starts, so it shows for
 * the whole run; other animator events keep the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.design.widget.TextInputLayout;
import android.view.View;

public class VisibleOnStartListener extends AnimatorListenerAdapter {
    final TextInputLayout layout;

    public VisibleOnStartListener(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        layout.b.setVisibility(View.VISIBLE);
    }
}
