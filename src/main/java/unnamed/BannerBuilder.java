/*
 * Builds the view for a broadcast's banner. The constructor copies the text, image address, colors
 * and auto-dismiss delay out of the broadcast. createView inflates the layout, binds those values
 * and wires the clicks. Taps on the banner report onAction and taps on its close button report
 * onClose, both through one shared click listener, to the BannerListener. When a delay is set, a
 * runnable posted on the root view reports onClose after that many seconds unless the close button
 * is tapped first. Subclasses supply the image loading.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcastInfo;

public abstract class BannerBuilder {

    ApiBroadcast broadcast;

    BannerListener callback;

    String imageUrl;

    String actionText;

    /**
     * Null means no color was configured; bindViews then uses a resource color for the background
     * and white for the text.
     */
    Integer backgroundColor;

    Integer fontColor;

    /**
     * Seconds before the banner reports a close on its own; 0 turns the timer off.
     */
    int dismissDelay;

    /**
     * One instance serves both the root and the close button, so it tells them apart by view id.
     */
    View.OnClickListener clickListener = new BannerClickListener(this);

    public BannerBuilder(ApiBroadcast broadcast, BannerListener callback) {
        this.broadcast = broadcast;
        this.callback = callback;

        // These white defaults stay only when the broadcast or its banner is null; with a banner
        // present, each color is either parsed or set to null.
        backgroundColor = Color.WHITE;
        fontColor = Color.WHITE;

        if (broadcast != null && broadcast.banner != null) {
            ApiBroadcastInfo info = broadcast.banner;
            this.dismissDelay = info.dismissAfterTime;

            if (!TextUtils.isEmpty(info.backgroundColor)) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // a malformed color makes the constructor fail.
                backgroundColor = Color.parseColor(info.backgroundColor);
            } else {
                backgroundColor = null;
            }

            if (!TextUtils.isEmpty(info.fontColor)) {
                fontColor = Color.parseColor(info.fontColor);
            } else {
                fontColor = null;
            }

            actionText = broadcast.banner.actionText1;
            imageUrl = broadcast.banner.imageUrl;
        }
    }

    public View createView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View root = inflater.inflate(getLayoutId(), null);
        // Binding runs first, so the close-button listener set below replaces the plain one that
        // bindViews installed.
        bindViews(root);

        if (dismissDelay != 0) {
            final BannerDismissRunnable runnable = new BannerDismissRunnable(this);
            ImageButton bannerClose = ViewFinder.findImageButton(root, RemoteConfigRes.ViewIds.banner_close);
            bannerClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels the pending auto-dismiss, so a tapped close does not report onClose
                    // again when the timer would have fired.
                    root.removeCallbacks(runnable);
                    clickListener.onClick(v);
                }
            });
            // The delay is in seconds: a delay of 5 posts the runnable 5000 ms later.
            root.postDelayed(runnable, dismissDelay * 1000);
        }

        return root;
    }

    public int getLayoutId() {
        return RemoteConfigRes.Layouts.rc_broadcast_banner;
    }

    private void bindViews(View root) {
        ImageView banner = ViewFinder.findImageView(root, RemoteConfigRes.ViewIds.banner_icon);
        TextView bannerText = ViewFinder.findTextView(root, RemoteConfigRes.ViewIds.banner_text);
        ImageButton bannerClose = ViewFinder.findImageButton(root, RemoteConfigRes.ViewIds.banner_close);

        loadImage(banner, imageUrl);
        bannerText.setText(actionText);

        root.setOnClickListener(clickListener);
        bannerClose.setOnClickListener(clickListener);

        if (backgroundColor != null) {
            root.setBackgroundColor(backgroundColor);
        } else {
            root.setBackgroundColor(root.getResources().getColor(RemoteConfigRes.Colors.rc_banner_background_color));
        }

        if (fontColor != null) {
            bannerText.setTextColor(fontColor);
        } else {
            bannerText.setTextColor(Color.WHITE);
        }
    }

    /**
     * Reports a close to the listener and does nothing without one; the auto-dismiss runnable
     * calls this.
     */
    public void dismiss() {
        if (callback != null) {
            callback.onClose();
        }
    }

    public interface BannerListener {
        void onAction();
        void onClose();
    }

    /**
     * Fills the icon view from the image address, which is null when the broadcast had no banner.
     */
    public abstract void loadImage(ImageView imageView, String imageUrl);
}
