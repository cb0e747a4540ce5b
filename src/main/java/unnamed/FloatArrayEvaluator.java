/*
 * Interpolates float arrays element by element for Android animations; evaluate passes straight
 * through to interpolate.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class FloatArrayEvaluator implements TypeEvaluator<float[]> {

    private float[] result;

    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        return interpolate(fraction, startValue, endValue);
    }

    public FloatArrayEvaluator(float[] result) {
        this.result = result;
    }

    public float[] interpolate(float t, float[] v1, float[] v2) {
        // A non-null constructor array is reused and returned on every call, so each frame
        // overwrites the last, and its length sets how many elements are read; e.g. t=0.5,
        // v1={0,4}, v2={2,8} gives {1,6}.
        float[] values = result;
        if (values == null) {
            values = new float[v1.length];
        }

        for (int i = 0; i < values.length; i++) {
            values[i] = v1[i] + (v2[i] - v1[i]) * t;
        }
        return values;
    }
}
