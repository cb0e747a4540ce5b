package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Helpers for building snapshot views and combining animators for transitions.
 */
public class TransitionUtils {

    /**
     * Create a snapshot of view with a geometry matrix.
     *
     * @param sceneRoot The ViewGroup that can act as a parent of dialog
     * @param view The view to convert to snapshot. Must have a valid root view.
     * @param viewInSceneRoot The view whose scroll offset is applied to the matrix
     * @return Snapshot view created from the delegate view
     */
    public static View createTransitionSnapshot(ViewGroup sceneRoot, View view,
                                                View viewInSceneRoot) {
        final Matrix matrix = new Matrix();
        // The scroll offset is undone first. Then view-to-global and global-to-sceneRoot
        // transforms are appended, mapping the view into sceneRoot coordinates.
        matrix.setTranslate(-viewInSceneRoot.getScrollX(), -viewInSceneRoot.getScrollY());
        ViewHelper.transformMatrixToGlobal(view, matrix);
        ViewHelper.transformMatrixToLocal(sceneRoot, matrix);

        final RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
        // bounds is now the view's rectangle as seen from sceneRoot. It is used for both the crop
        // and the placement.
        matrix.mapRect(bounds);
        final int left = Math.round(bounds.left);
        final int top = Math.round(bounds.top);
        final int right = Math.round(bounds.right);
        final int bottom = Math.round(bounds.bottom);

        // Create the snapshot
        final ImageView snapshot = new ImageView(view.getContext());
        // CENTER_CROP lets a downscaled bitmap still fill the full-size bounds.
        snapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap bitmap = drawToBitmap(view, matrix, bounds);
        // With empty bounds there is no bitmap, but the snapshot is still measured and laid out.
        if (bitmap != null) {
            snapshot.setImageBitmap(bitmap);
        }

        // Measure and layout the result, no scaling in display list
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(right - left,
                View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(bottom - top,
                View.MeasureSpec.EXACTLY);
        snapshot.measure(widthSpec, heightSpec);
        // Laid out at the mapped position, so the snapshot sits where the view appears within
        // sceneRoot.
        snapshot.layout(left, top, right, bottom);
        return snapshot;
    }

    /**
     * Draw a view to a bitmap, with scale matrix. Same as View#draw, but allow matrix to be
     * applied. The image is cropped for a given bounds.
     *
     * @param view view to draw
     * @param matrix content matrix
     * @param bounds bounds of view
     * @return a bitmap of drawn view
     */
    private static Bitmap drawToBitmap(View view, Matrix matrix, RectF bounds) {
        // Appends to the caller's matrix, so that matrix is changed after the call.
        Bitmap bitmap = null;
        int bitmapWidth = Math.round(bounds.width());
        int bitmapHeight = Math.round(bounds.height());
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            // The pixel-count ratio is applied to each side. For example, 2048x1024 gives a scale
            // of 0.5 and a 1024x512 bitmap.
            float scale = Math.min(1f, ((float)MAX_IMAGE_SIZE) / (bitmapWidth * bitmapHeight));
            bitmapWidth *= scale;
            bitmapHeight *= scale;
            // The translate comes after the view transform so the bounds' top-left lands at the
            // bitmap origin. The scale then fits the content to the smaller bitmap.
            matrix.postTranslate(-bounds.left, -bounds.top);
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.concat(matrix);
            view.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Pixel-count limit for snapshots: 1,048,576.
     */
    static final long MAX_IMAGE_SIZE = 1024 * 1024;

    /**
     * Interpolates the nine matrix values linearly. One Matrix is reused for every result, so copy
     * it to keep it, and use one evaluator per animation at a time.
     */
    public static class MatrixEvaluator implements TypeEvaluator<Matrix> {

        final float[] tempStartValues = new float[9];

        final float[] tempEndValues = new float[9];

        final Matrix tempMatrix = new Matrix();

        @Override
        public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
            startValue.getValues(tempStartValues);
            endValue.getValues(tempEndValues);
            for (int i = 0; i < 9; i++) {
                float diff = tempEndValues[i] - tempStartValues[i];
                // Results are written back into the end array, so nothing is allocated per frame.
                tempEndValues[i] = tempStartValues[i] + (fraction * diff);
            }
            tempMatrix.setValues(tempEndValues);
            return tempMatrix;
        }
    }

    /**
     * A null input passes the other one through, and two nulls give null. Otherwise both animators
     * play together.
     */
    public static Animator joinAnimators(Animator a1, Animator a2) {
        if (a1 == null) {
            return a2;
        }
        if (a2 == null) {
            return a1;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(a1, a2);
        return set;
    }
}
