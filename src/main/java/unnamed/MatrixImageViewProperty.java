/*
 * Adapts ImageView and Matrix to android.util.Property so an animator can drive them: set casts
 * both arguments and forwards them through applyMatrix to ImageAnimationCompat.prepare.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class MatrixImageViewProperty extends Property {
    public MatrixImageViewProperty(Class type, String name) {
        super(type, name);
    }

    @Override public Object get(Object object) {
        return getMatrix((ImageView) object);
    }

    @Override public void set(Object object, Object value) {
        applyMatrix((ImageView) object, (Matrix) value);
    }

    public void applyMatrix(ImageView target, Matrix value) {
        ImageAnimationCompat.prepare(target, value);
    }

    public Matrix getMatrix(ImageView target) {
        return null;
    }
}
