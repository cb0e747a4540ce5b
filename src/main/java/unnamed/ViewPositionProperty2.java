/*
 * Exposes a View's position as a PointF for property animation. Setting a value rounds x and y to
 * the new left and top and keeps the current width and height. Example: (10.6, 3.2) on a 100 by 50
 * view lays it out at 11, 3, 111, 53.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Property;
import android.view.View;

public final class ViewPositionProperty2 extends Property {
    public ViewPositionProperty2(Class type, String name) {
        super(type, name);
    }

    @Override
    public Object get(Object object) {
        return getPosition((View) object);
    }

    @Override
    public void set(Object object, Object value) {
        setPosition((View) object, (PointF) value);
    }

    public void setPosition(View viewObject, PointF value) {
        final int left = Math.round(value.x);
        final int top = Math.round(value.y);
        final int right = left + viewObject.getWidth();
        final int bottom = top + viewObject.getHeight();

        ViewHelper.layout(viewObject, left, top, right, bottom);
    }

    public PointF getPosition(View object) {
        return null;
    }
}
