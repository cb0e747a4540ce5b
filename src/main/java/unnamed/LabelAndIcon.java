/*
 * Mutable pair of a display label and an icon, stored as one LabelCache entry.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class LabelAndIcon {
    public CharSequence label;
    public Drawable icon;

    public LabelAndIcon(CharSequence label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }
}
