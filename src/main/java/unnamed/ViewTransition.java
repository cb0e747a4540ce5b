/*
 * Contract for animating a view under a root view: a creator builds a transition from a source
 * view, root and matrix, and later ends it.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public interface ViewTransition {
    void beginTransition(ViewGroup rootView, View animatedView);

    interface TransitionCreator {

        ViewTransition createTransition(View sourceView, ViewGroup rootView, Matrix transformationMatrix);

        void endTransition(View animatedView);
    }

    void setVisibility(int visibility);
}
