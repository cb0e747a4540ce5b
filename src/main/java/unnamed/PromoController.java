/*
 * Shows broadcast promos in an activity. A banner is added at the bottom of the activity's content
 * frame, and at most one is tracked in container and bannerView. Dismissing it either removes it
 * at once or fades it out, with BannerDismissAnimationListener removing it when the fade ends.
 * Posters are shown as a dialog fragment instead. The lifecycle overrides remove any banner
 * without animation on stop and on resume.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.evmevo.android.remoteconfig.ui.PosterDialogFragment;

public class PromoController extends ActivityLifecycleBase {

    /**
     * Both references are set together on attach and cleared together on removal.
     */
    ViewGroup container;

    View bannerView;

    /**
     * True while a fade-out runs; the animation listener resets it.
     */
    boolean dismissing;

    public void showBanner(Activity activity, BannerBuilder bannerInfo) {
        // android.R.id.content is the frame that holds the activity's own layout.
        ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
        attachBanner(container, bannerInfo);
    }

    public void attachBanner(ViewGroup container, BannerBuilder bannerInfo) {
        try {
            // Removes any current banner at once, so only one banner is ever attached.
            dismissBanner(false);

            this.container = container;
            this.bannerView = bannerInfo.createView(container.getContext());
            // Any exception while attaching is swallowed without logging.
            this.dismissing = false;

            FrameLayout.LayoutParams lp = LayoutParamsFactory.Frame.create();
            lp.gravity = Gravity.BOTTOM;

            container.addView(bannerView, lp);
        } catch (Exception e) {
        }
    }

    public void dismiss() {
        dismissBanner(true);
    }

    public void dismissBanner(boolean animate) {
        // Does nothing when no banner is attached.
        if (container != null && bannerView != null) {
            if (!animate) {
                container.removeView(bannerView);
                bannerView = null;
                container = null;
                dismissing = false;
            } else {
                // Guards against starting a second fade while one is already running.
                if (!dismissing) {
                    dismissing = true;

                    // Fades from fully opaque to transparent over 500 ms, speeding up toward the
                    // end.
                    Animation anim = new AlphaAnimation(1f, 0f);
                    anim.setInterpolator(new AccelerateInterpolator());
                    anim.setDuration(500);
                    anim.setAnimationListener(new BannerDismissAnimationListener(this));
                    bannerView.startAnimation(anim);
                }
            }
        }
    }

    public void showPoster(FragmentActivity activity, PosterBuilder posterInfo) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // A new fragment is created on each call, under the tag "rc_poster".
        PosterDialogFragment dialog = new PosterDialogFragment();
        dialog.setPresenter(posterInfo);
        dialog.show(fm, "rc_poster");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the banner without animation, so it is not left over when the activity comes
        // back.
        dismissBanner(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissBanner(false);
    }

}
