/*
 * Casts the animator's start and end values to Matrix and passes them, with the fraction, to
 * interpolate, whose result is returned as the animated value.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (Matrix) startValue, (Matrix) endValue);
    }

    public Matrix interpolate(float t, Matrix a, Matrix b) {
        return null;
    }
}
