/*
 * Runnable that, when run, looks up one view by id in its container and shows it or sets it gone;
 * if the id is not found, nothing happens.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.coin.transaction.TranFragment;

public class ViewVisibilityUpdater implements Runnable {
    final TranFragment fragment;
    final int viewId;
    final boolean visible;
    final View container;

    public ViewVisibilityUpdater(TranFragment fragment, View container, int viewId, boolean visible) {
        this.fragment = fragment;
        this.container = container;
        this.viewId = viewId;
        this.visible = visible;
    }

    @Override
    public void run() {
        View view = container.findViewById(viewId);
        if (view != null) {
            // Gone rather than invisible, so the hidden view takes no layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
