/*
 * Returns a view's horizontal offset from its current translation by the full container width:
 * minus the width when the layout direction is 1, plus it otherwise. For example, width 400 and
 * translation 0 give -400 or 400.
 */
package unnamed;

import android.support.transition.Slide;
import android.view.View;
import android.view.ViewGroup;

public final class SlideTranslation extends Slide.b {

    public SlideTranslation () {
        super(null);
    }

    @Override
    public float a(ViewGroup viewGroup, View child) {
        // layout direction 1 is right-to-left
        char direction = (char) (ViewUtils.getLayoutDirection(viewGroup) == 1 ? 1 : 0);

        if (direction != 0) {
            return child.getTranslationX() - (float) viewGroup.getWidth();
        } else {
            return child.getTranslationX() + (float) viewGroup.getWidth();
        }
    }
}
