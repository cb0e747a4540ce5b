/*
 * Finishes an animated banner dismissal. When the fade ends, it removes the banner view from its
 * container, clears the controller's references and resets the dismissing flag, so the next
 * dismissal can animate again.
 */
package unnamed;

import android.view.animation.Animation;

class BannerDismissAnimationListener implements Animation.AnimationListener {

    final PromoController controller;

    BannerDismissAnimationListener(PromoController controller) {
        this.controller = controller;
    }

    @Override public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            if (controller.bannerView != null) {
                controller.container.removeView(controller.bannerView);
                controller.container = null;
                controller.bannerView = null;
            }

            // Runs even when the view was already removed without animation, so the flag never
            // stays set. Any exception here is swallowed.
            controller.dismissing = false;
        } catch (Exception e) {
        }
    }

    @Override public void onAnimationRepeat(Animation animation) {}
}
