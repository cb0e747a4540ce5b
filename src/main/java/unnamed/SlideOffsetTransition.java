/*
 * Subclass of Slide.b whose a returns the view's translationX minus the scene root's width;
 * translationX 0 with width 1080 gives -1080.
 */
package unnamed;

import android.support.transition.Slide;
import android.view.View;
import android.view.ViewGroup;

public final class SlideOffsetTransition extends Slide.b {

    public SlideOffsetTransition() {
        super(null);
    }

    @Override
    public float a(ViewGroup sceneRoot, View view) {
        return view.getTranslationX() - sceneRoot.getWidth();
    }
}
