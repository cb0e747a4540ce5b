package unnamed;

import android.view.View;

/**
 * Hands the taps of an action sheet to the listener set after the sheet was built.
 */
public class ActionSheetCallback implements MenuItemClickListener {
    private MenuItemClickListener itemClickListener;

    public ActionSheetCallback() {
    }

    public void setItemClickListener(MenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onItemClick(Object item, View view, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item, view, position);
        }
    }
}
