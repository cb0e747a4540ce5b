package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * ActionItem provides the API for an actionable item shown by
 * {@link ActionItemAdapter}. Extend this class and implement
 * it accordingly.
 */
public abstract class ActionItem {

    /**
     * Title and icon stay null until set, and the adapter passes them to its views as they are.
     */
    private CharSequence title;
    private Drawable icon;

    public CharSequence getTitle() {
        return this.title;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    /**
     * Hook taking a context; does nothing by default.
     */
    public void onAttach(Context context) {
    }

    /**
     * Set this before the adapter binds the item.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * Provide a label to be used as identifier
     */
    public abstract String getLabel();

    /**
     * Define the action run for this item.
     */
    public abstract void execute(Context context);
}
