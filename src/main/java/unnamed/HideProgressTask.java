/*
 * Runnable that hides the progress view in the given view's holder; it changes view visibility, so
 * it must run on the UI thread.
 */
package unnamed;

import android.view.View;

import com.evmevo.android.lib.widget.uiv.UniversalImageView;

public class HideProgressTask implements Runnable {
    final UniversalImageView view;

    public HideProgressTask(UniversalImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        UniversalImageView.getViewHolder(view).progressView.setVisibility(View.GONE);
    }
}
