package unnamed;

import android.view.View;

/**
 * A utility class which helps managing the offset of a View.
 * The offset can be a vertical offset, and/or a horizontal offset.
 */
public class ViewOffsetHelper {

    private final View view;

    private int layoutTop;
    private int layoutLeft;
    private int topOffset;
    private int leftOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Records the view's current layout position and reapplies the offsets.
     */
    public void saveLayout() {
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();

        applyOffsets();
    }

    private void applyOffsets() {
        ViewUtils.offsetTop(view, topOffset - (view.getTop() - layoutTop));
        ViewUtils.offsetLeft(view, leftOffset - (view.getLeft() - layoutLeft));
    }

    /**
     * Set the top and bottom offset for this {@link ViewOffsetHelper}'s view.
     *
     * @param offset the offset in pixels to set on the view.
     * @return true if the offset has changed
     */
    public boolean setTopOffset(int offset) {
        if (this.topOffset != offset) {
            this.topOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    /**
     * Set the left and right offset for this {@link ViewOffsetHelper}'s view.
     *
     * @param offset the offset in pixels to set on the view.
     * @return true if the offset has changed
     */
    public boolean setLeftOffset(int offset) {
        if (this.leftOffset != offset) {
            this.leftOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public int getLayoutTop() {
        return layoutTop;
    }
}
