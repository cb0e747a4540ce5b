/*
 * Returns a slide offset equal to the view's current vertical translation plus the scene root's
 * height.
 */
package unnamed;

import android.support.transition.Slide;
import android.view.View;
import android.view.ViewGroup;

public final class BottomSlideTransition extends Slide.c
{
    public BottomSlideTransition()
    {
        super(null);
    }

    @Override
    public float b(ViewGroup sceneRoot, View view) {
        return view.getTranslationY() + (float) sceneRoot.getHeight();
    }
}
