/*
 * Runnable that applies an MP4's size to an image view, but only while the view's video view is
 * still tagged with the same url. A matching url is parsed by Mp4UrlParser: a result sets the
 * view's size, and no result marks the view's url as failed. Every path removes url from the
 * shared pending set, and a different tag just hides the progress view.
 */
package unnamed;

import android.view.View;

import com.evmevo.android.lib.widget.uiv.UniversalImageView;

public class VideoUrlSetter implements Runnable {
    final UniversalImageView view;
    final String url;

    public VideoUrlSetter(UniversalImageView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        Object uri = UniversalImageView.getViewHolder(view).videoView
                .getTag(R.id.universal_image_view_mp4_uri);
        // The tag check skips parsing when the video view now carries a different url, or none.
        if (uri != null && uri instanceof String && uri.equals(url)) {
            UniversalImageView.getViewHolder(view).progressView
                    .setVisibility(View.VISIBLE);
            Mp4UrlParser.Mp4Result result = Mp4UrlParser.parse(uri.toString());
            if (result != null) {
                view.applySize(result.width, result.height);
                // Applies the size once, then hides progress and drops url from pending.
                UniversalImageView.getViewHolder(view).progressView
                        .setVisibility(View.GONE);
                UniversalImageView.getPendingUrls().remove(url);
            } else {
                if (uri.equals(url)) {
                    UniversalImageView.markUrlFailed(view, true);
                    UniversalImageView.getPendingUrls().remove(url);
                }
            }
        } else {
            UniversalImageView.getViewHolder(view).progressView
                    .setVisibility(View.GONE);
            UniversalImageView.getPendingUrls().remove(url);
        }
    }
}
