/*
 * Animator listener that, when an animation ends, writes the stored message into the layout's b
 * view and then hides that view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.design.widget.TextInputLayout;
import android.view.View;

public class ErrorHideListener extends AnimatorListenerAdapter { final TextInputLayout layout;
    final CharSequence message;

    public ErrorHideListener(TextInputLayout textInputLayout, CharSequence message) {
        this.layout = textInputLayout;
        this.message = message;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        layout.b.setText(this.message);
        // INVISIBLE keeps the view's space, so the layout does not shift.
        layout.b.setVisibility(View.INVISIBLE);
    }
}
