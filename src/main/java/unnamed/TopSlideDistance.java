package unnamed;

import android.support.transition.Slide;
import android.view.View;
import android.view.ViewGroup;

/**
 * Slides the view out through the top edge of the scene root.
 */
public final class TopSlideDistance extends Slide.c {
    public TopSlideDistance() {
        super(null);
    }

    /**
     * Example: translationY 20 and a scene root 800 high give -780.
     */
    @Override public float b(ViewGroup sceneRoot, View view) {
        return view.getTranslationY() - sceneRoot.getHeight();
    }
}
