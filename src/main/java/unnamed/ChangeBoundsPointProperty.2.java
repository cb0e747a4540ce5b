package unnamed;

import android.graphics.PointF;
import android.support.transition.ChangeBounds;
import android.util.Property;

/**
 * Property that sets a PointF on a ChangeBounds.a; get always returns null.
 */
public final class ChangeBoundsPointProperty extends Property<ChangeBounds.a, PointF> {
    /**
     * The name, such as topLeft, is only passed on to Property. Reads and writes do not use it.
     */
    public ChangeBoundsPointProperty(Class<PointF> pointFClass, String topLeft) {
        super(pointFClass, topLeft);
    }

    @Override
    public PointF get(ChangeBounds.a a) {
        return null;
    }

    @Override
    public void set(ChangeBounds.a a, PointF value) {
        a.b(value);
    }

}
