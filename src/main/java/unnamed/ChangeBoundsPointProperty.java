/*
 * Adapts a PointF-valued android.util.Property to ChangeBounds.a so property animators can drive
 * it. set goes through setPoint into the target's a(PointF) method, and get goes through getPoint.
 */
package unnamed;

import android.graphics.PointF;
import android.support.transition.ChangeBounds;
import android.util.Property;

public final class ChangeBoundsPointProperty extends Property<ChangeBounds.a, PointF> {
    public ChangeBoundsPointProperty(Class type, String name) {
        super(type, name);
    }

    public PointF getPoint(ChangeBounds.a bounds) {
        return null;
    }

    public void setPoint(ChangeBounds.a bounds, PointF value) {
        bounds.a(value);
    }

    @Override
    public PointF get(ChangeBounds.a object) {
        return this.getPoint(object);
    }

    @Override
    public void set(ChangeBounds.a object, PointF value) {
        this.setPoint(object, value);
    }
}
