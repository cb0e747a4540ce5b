/*
 * Builds the full-screen poster view for a broadcast. The constructor copies the texts, image
 * address, colors, delay and callbacks out of the broadcast's full-screen info. createView
 * inflates the layout, binds the values and installs one click listener on the content, the button
 * and the close icon. The dismiss listener given to createView is stored so that both the click
 * path and the delayed runnable can close the poster; dismiss notifies it at most once. The
 * dismissed flag, shared with the click listener, keeps onAutoDismiss from firing after the user
 * has acted or after it has already fired.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcastInfo;

public abstract class PosterBuilder {

    private String imageUrl;

    private String titleText;

    private String bodyText;

    private String buttonText;

    private Integer backgroundColor;

    private Integer fontColor;

    /**
     * Seconds before the poster closes itself; 0 means no timer.
     */
    private int dismissDelay;

    /**
     * Stays null when the broadcast has no full-screen info, which also makes triggerAutoDismiss
     * do nothing.
     */
    private PosterCallbacks callbacks;

    /**
     * Set by bindView and cleared after the first dismiss, so repeated dismiss calls do nothing.
     */
    private DismissListener dismissListener;

    /**
     * Set by a content or button click and by triggerAutoDismiss; package-visible so the click
     * listener can write it.
     */
    boolean dismissed = false;

    public PosterBuilder(ApiBroadcast broadcast, PosterCallbacks callbacks) {
        // Without full-screen info, every field stays null or 0: no timer, empty texts, a hidden
        // button, white button text and the resource button color.
        if (broadcast != null && broadcast.full_screen != null) {
            ApiBroadcastInfo info = broadcast.full_screen;
            this.imageUrl = info.imageUrl;
            this.titleText = info.actionText1;
            this.bodyText = info.actionText2;
            this.buttonText = info.buttonText;

            this.dismissDelay = info.dismissAfterTime;
            this.callbacks = callbacks;

            // Color.parseColor throws IllegalArgumentException on an unparseable string, so a
            // malformed color fails construction.
            if (!TextUtils.isEmpty(info.backgroundColor)) {
                backgroundColor = Color.parseColor(info.backgroundColor);
            } else {
                backgroundColor = null;
            }

            if (!TextUtils.isEmpty(info.fontColor)) {
                fontColor = Color.parseColor(info.fontColor);
            } else {
                fontColor = null;
            }
        }
    }

    public View createView(Context context, DismissListener dismissListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(getLayoutId(), null);
        bindView(root, callbacks, dismissListener);

        if (dismissDelay != 0) {
            // dismiss automatically after the configured number of seconds
            final PosterDismissRunnable runnable = new PosterDismissRunnable(this);
            // The delay is in seconds: a delay of 3 posts the runnable 3000 ms later.
            root.postDelayed(runnable, dismissDelay * 1000);
        }

        return root;
    }

    public int getLayoutId() {
        return RemoteConfigRes.Layouts.rc_broadcast_poster;
    }

    private void bindView(View root, PosterBuilder.PosterCallbacks callbacks, PosterBuilder.DismissListener dismissListener) {

        // Kept on the builder so that the posted runnable can reach it through dismiss.
        this.dismissListener = dismissListener;

        View contentLayout = ViewFinder.findView(root, RemoteConfigRes.ViewIds.poster_content);
        ImageView image = ViewFinder.findImageView(root, RemoteConfigRes.ViewIds.poster_image);
        TextView text1 = ViewFinder.findTextView(root, RemoteConfigRes.ViewIds.poster_text1);
        TextView text2 = ViewFinder.findTextView(root, RemoteConfigRes.ViewIds.poster_text2);
        Button button = ViewFinder.findButton(root, RemoteConfigRes.ViewIds.poster_button);
        ImageButton cancel = ViewFinder.findImageButton(root, RemoteConfigRes.ViewIds.poster_close);

        loadImage(image, imageUrl);
        text1.setText(titleText);
        text2.setText(bodyText);

        // A null or empty button text hides the button, but it still gets a listener below.
        if (TextUtils.isEmpty(buttonText)) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(buttonText);
        }

        if (fontColor != null) {
            button.setTextColor(fontColor);
        } else {
            button.setTextColor(Color.WHITE);
        }

        // Tint the button background when it is a GradientDrawable.
        Drawable background = button.getBackground();
        // Only a GradientDrawable background is recolored; any other drawable keeps its own look.
        if (background != null && background instanceof GradientDrawable) {
            if (backgroundColor != null) {
                ((GradientDrawable) background).setColor(backgroundColor);
            } else {
                int color = root.getResources().getColor(RemoteConfigRes.Colors.rc_button_color);
                ((GradientDrawable) background).setColor(color);
            }
        }

        // One listener serves all three views and tells them apart by id.
        View.OnClickListener onClickListener = createClickListener(callbacks, dismissListener);
        button.setOnClickListener(onClickListener);
        contentLayout.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);
    }

    /**
     * One-shot: the listener is cleared after the call, so a second timer or a repeated call
     * notifies nothing.
     */
    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
    }

    /**
     * Fires onAutoDismiss at most once, and never after a content or button click has set
     * dismissed.
     */
    public void triggerAutoDismiss() {
        if (!dismissed && callbacks != null) {
            dismissed = true;
            callbacks.onAutoDismiss();
        }
    }

    /**
     * Public so that subclasses can substitute their own click handling.
     */
    public View.OnClickListener createClickListener(PosterCallbacks callbacks, DismissListener dismissListener) {
        return new PosterClickListener(this, callbacks, dismissListener);
    }

    public interface PosterCallbacks {
        /**
         * Called when the poster content or its button is clicked.
         */
        void onAction();

        /**
         * Reached only through triggerAutoDismiss.
         */
        void onAutoDismiss();
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Loads the poster image into the given view.
     */
    public abstract void loadImage(ImageView img, String imageUrl);

}
