/*
 * Animator listener that runs when an animation ends. It puts an ImageView back to the scale type
 * saved beforehand in the view's tags, and for MATRIX also restores the saved image matrix.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Matrix;
import android.widget.ImageView;

// restore original scale type
class ScaleTypeRestoreListener extends AnimatorListenerAdapter {
    final MatrixScaleHandler owner;
    final ImageView view;

    ScaleTypeRestoreListener(MatrixScaleHandler owner, ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd (Animator animation) {
        ImageView.ScaleType origScaleType =
                (ImageView.ScaleType) view.getTag(ResourceIds.Ids.save_scale_type);
        view.setScaleType(origScaleType);
        // Clearing the tags means a later animation must save fresh values before it starts.
        view.setTag(ResourceIds.Ids.save_scale_type, null);
        if (origScaleType == ImageView.ScaleType.MATRIX) {
            Matrix origMatrix = (Matrix) view.getTag(ResourceIds.Ids.save_image_matrix);
            view.setImageMatrix(origMatrix);
            view.setTag(ResourceIds.Ids.save_image_matrix, null);
        }
        // Removing itself makes the restore happen once per registration.
        animation.removeListener(this);
    }
}
