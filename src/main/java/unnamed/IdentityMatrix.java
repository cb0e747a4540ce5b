/*
 * Keeps a Matrix in its starting identity state: the overridden mutators throw instead of changing
 * it, while reads such as getValues come unchanged from Matrix.
 */
package unnamed;

import android.graphics.Matrix;

/**
 * An identity matrix that can't be changed, safe to share.
 */
class IdentityMatrix extends Matrix {

    /**
     * Throws IllegalStateException, so each overriding mutator stops before the base Matrix is
     * changed.
     */
    private static void readOnly() {
        throw new IllegalStateException("Matrix can not be modified");
    }

    @Override
    public void set(Matrix src) {
        readOnly();
    }

    @Override
    public void reset() {
        readOnly();
    }

    @Override
    public void setTranslate(float dx, float dy) {
        readOnly();
    }

    @Override
    public void setScale(float sx, float sy) {
        readOnly();
    }

    @Override
    public void setRotate(float degrees) {
        readOnly();
    }

    @Override
    public boolean setConcat(Matrix a, Matrix b) {
        readOnly();
        // Never reached, because readOnly always throws; the boolean return type still needs a
        // value.
        return false;
    }

    @Override
    public boolean preConcat(Matrix other) {
        readOnly();
        return false;
    }

    @Override
    public boolean postConcat(Matrix other) {
        readOnly();
        return false;
    }

    @Override
    public boolean preTranslate(float dx, float dy) {
        readOnly();
        return false;
    }

    @Override
    public boolean postTranslate(float dx, float dy) {
        readOnly();
        return false;
    }

    @Override
    public boolean preScale(float sx, float sy) {
        readOnly();
        return false;
    }

    @Override
    public boolean postScale(float sx, float sy) {
        readOnly();
        return false;
    }

    @Override
    public void setValues(float[] values) {
        readOnly();
    }
}
