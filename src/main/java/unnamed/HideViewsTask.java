/*
 * Runnable that sets the GIF button, image view, tile button and progress view of one holder,
 * fixed at construction, to GONE; it must run on the UI thread.
 */
package unnamed;

import android.view.View;

import com.evmevo.android.lib.widget.uiv.UniversalImageView;

public final class HideViewsTask implements Runnable {
    final UniversalImageView.ViewHolder holder;

    public HideViewsTask(UniversalImageView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.gifButton.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.GONE);
        holder.tileButton.setVisibility(View.GONE);
        holder.progressView.setVisibility(View.GONE);
    }
}
