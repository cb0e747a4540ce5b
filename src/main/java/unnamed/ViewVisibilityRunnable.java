/*
 * Runnable that shows or hides the settings screen's list view. It does nothing if the screen has
 * no view or the list is not found, so it can still run after the view is gone.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.setting.SettingsFragment;

public class ViewVisibilityRunnable implements Runnable {

    final SettingsFragment settingsFragment;
    final boolean visible;
    public ViewVisibilityRunnable(SettingsFragment settingsFragment, boolean visible) {
        this.settingsFragment = settingsFragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (settingsFragment.getView() != null) {
            View item = ViewFinder.findView(settingsFragment.getView(), R.id.list);
            if (item != null) {
                item.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
