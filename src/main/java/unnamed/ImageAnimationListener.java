/*
 * Declares callbacks that receive an ImageView at the start, an Animator during animation, and a
 * Matrix when the image matrix changes.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.Matrix;
import android.widget.ImageView;

interface ImageAnimationListener {
    void onStart(ImageView image);
    void onAnimate(ImageView image, Animator animator);
    void onMatrixChange(ImageView view, Matrix matrix);
}
