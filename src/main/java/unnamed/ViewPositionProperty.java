package unnamed;

import android.graphics.PointF;
import android.util.Property;
import android.view.View;

/**
 * A Property that moves a view's bottom-right corner to the given point; reading is not supported.
 */
public final class ViewPositionProperty extends Property<View, PointF> {
    /**
     * Constructs a Property object with the specified name and type.
     *
     * @param clazz The class on which the Property is declared.
     * @param name  The name of the property, used for reflection and debugging.
     */
    public ViewPositionProperty(Class<PointF> clazz, String name) {
        super(clazz, name);
    }

    @Override
    public PointF get(View object) {
        return getPosition(object);
    }

    @Override
    public void set(View object, PointF value) {
        setPosition(object, value);
    }

    /**
     * Only the right and bottom edges move. Left and top stay, so the view's size changes with the
     * point. Coordinates are rounded, e.g. 10.5 becomes 11.
     */
    public void setPosition(View view, PointF value) {
        final int left = view.getLeft();
        final int top = view.getTop();
        ViewHelper.setLeftTopRightBottom(view, left, top, Math.round(value.x),
                Math.round(value.y));
    }

    /**
     * Always returns null, so an animator using this property needs explicit start values.
     */
    public PointF getPosition(View view) {
        return null;
    }
}
