/*
 * Chooses one ViewTransition.TransitionCreator in the static initializer by API level, using the
 * Api21 creator from API 21 up and the Api14 creator below that. addGhost and removeGhost both
 * forward to it.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class GhostViewCompat {
    /**
     * This is set in the static block before any static method can run, so addGhost and
     * removeGhost always find it set.
     */
    private static ViewTransition.TransitionCreator impl;

    public GhostViewCompat() {
    }

    public static ViewTransition addGhost(View view, ViewGroup viewGroup, Matrix matrix) {
        return impl.createTransition(view, viewGroup, matrix);
    }

    public static void removeGhost(View view) {
        impl.endTransition(view);
    }

    static {
        if(Build.VERSION.SDK_INT >= 21) {
            impl = new ViewTransitionApi21.TransitionCreator();
        } else {
            impl = new ViewTransitionApi14.GhostViewCreator();
        }

    }
}
