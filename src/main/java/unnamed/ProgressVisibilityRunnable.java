/*
 * Sets the visibility of the social binding fragment's label as a Runnable so it can be posted to
 * the UI thread; false uses GONE, which also frees the label's layout space.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.auth.socialbinding.SocialBindingFragment;

public class ProgressVisibilityRunnable implements Runnable {
    final SocialBindingFragment fragment;
    final boolean visible;

    public ProgressVisibilityRunnable(SocialBindingFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        SocialBindingFragment.getLabel(this.fragment).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
