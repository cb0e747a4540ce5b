package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;

/**
 * Property that reads and writes the top-left corner of a {@link Drawable}'s bounds.
 */
public final class DrawableOriginProperty extends Property {

    /**
     * One Rect is reused by get and set to avoid an allocation per call. Use an instance from one
     * thread at a time.
     */
    private Rect bounds = new Rect();


    public DrawableOriginProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public Object get(Object object) {
        return getOrigin((Drawable) object);
    }

    @Override
    public void set(Object object, Object value) {
        setOrigin((Drawable) object, (PointF) value);
    }

    /**
     * Moves the drawable's bounds so that their top-left corner is at the given point.
     */
    public void setOrigin(Drawable object, PointF value) {
        object.copyBounds(bounds);
        // offsetTo keeps width and height. Coordinates round to the nearest pixel, for example
        // 10.5 becomes 11.
        bounds.offsetTo(Math.round(value.x), Math.round(value.y));
        object.setBounds(bounds);
    }

    /**
     * Returns the top-left corner of the drawable's bounds.
     */
    public PointF getOrigin(Drawable object) {
        object.copyBounds(bounds);
        return new PointF(bounds.left, bounds.top);
    }

}
