/*
 * Switches an ImageView to matrix scaling for an image animation. onStart saves the old scale
 * type, plus the matrix if the type was already MATRIX, in view tags and resets to identity. Each
 * frame then sets its matrix, and onAnimate attaches a ScaleTypeRestoreListener.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

class MatrixScaleHandler implements ImageAnimationListener {

	@Override
	public void onStart(ImageView view) {
		ScaleType currentScaleType = view.getScaleType();
		view.setTag(ResourceIds.Ids.save_scale_type, currentScaleType);

		if (currentScaleType == ScaleType.MATRIX) {
			view.setTag(ResourceIds.Ids.save_image_matrix, view.getImageMatrix());
		}
		else {
			view.setScaleType(ScaleType.MATRIX);
		}

		view.setImageMatrix(MatrixConstants.identity);
	}

	@Override
	public void onMatrixChange(ImageView view, Matrix matrix) {
		view.setImageMatrix(matrix);
	}

	@Override
	public void onAnimate(ImageView view, Animator animator) {
		animator.addListener(new ScaleTypeRestoreListener(this, view));
	}

}
