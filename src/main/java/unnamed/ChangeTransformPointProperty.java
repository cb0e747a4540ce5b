/*
 * Lets an animator move a ChangeTransform path matrix through PointF values by handing each
 * animated point to the matrix's setTranslation.
 */
package unnamed;

import android.graphics.PointF;
import android.support.transition.ChangeTransform;
import android.util.Property;

public final class ChangeTransformPointProperty extends Property<ChangeTransform.PathAnimatorMatrix, PointF> {
    public ChangeTransformPointProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public PointF get(ChangeTransform.PathAnimatorMatrix matrix) {
        return null;
    }

    @Override
    public void set(ChangeTransform.PathAnimatorMatrix matrix, PointF pointF) {
        matrix.setTranslation(pointF);
    }
}
