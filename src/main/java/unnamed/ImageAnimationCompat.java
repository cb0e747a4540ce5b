/*
 * Chooses one animation helper when the class loads: LollipopImageTransitions on API 21 and above,
 * MatrixScaleHandler below that. prepare and animate calls on an ImageView are forwarded to it.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.Matrix;
import android.os.Build;
import android.widget.ImageView;

public class ImageAnimationCompat {

    private static ImageAnimationListener impl;

    static {
        if (Build.VERSION.SDK_INT >= 21) {
            impl = new LollipopImageTransitions();
        } else {
            impl = new MatrixScaleHandler();
        }
    }

    public ImageAnimationCompat() {
    }

    public static void prepare(ImageView imageView) {
        impl.onStart(imageView);
    }

    static void prepare(ImageView imageView, Matrix matrix) {
        impl.onMatrixChange(imageView, matrix);
    }

    public static void animate(ImageView imageView, Animator animator) {
        impl.onAnimate(imageView, animator);
    }
}
