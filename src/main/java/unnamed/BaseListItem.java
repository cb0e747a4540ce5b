package unnamed;

import android.content.Context;
import android.view.View;

/**
 * One row of the app's item lists (groups, notifications, profiles). A row without a text, a
 * thumbnail or a click action of its own keeps these defaults.
 */
public abstract class BaseListItem {

    public String getKey() {
        return null;
    }

    public CharSequence getCaption() {
        return null;
    }

    public CharSequence getText(Context context) {
        return getCaption();
    }

    public CharSequence getSubText(Context context) {
        return null;
    }

    public boolean hasThumb() {
        return false;
    }

    public boolean hasThumbLeft() {
        return false;
    }

    public View.OnClickListener getOnClickListener() {
        return null;
    }

    public boolean isRead() {
        return true;
    }
}
