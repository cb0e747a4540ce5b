/*
 * An animation Property that moves a View's left and top edges to a rounded point while keeping
 * its right and bottom, so the view is resized rather than shifted. For example, (10.6, 3.2) gives
 * left 11 and top 3. get returns null.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Property;
import android.view.View;

public final class LeftTopProperty extends Property<View, PointF> {
    public LeftTopProperty(Class cls, String name) {
        super(cls, name);
    }

    @Override
    public PointF get(View view) {
        return null;
    }


    @Override
    public void set(View view, PointF top) {
        ViewHelper.setBounds(view, Math.round(top.x), Math.round(top.y), view.getRight(), view.getBottom());
    }
}
