/*
 * Handles poster clicks by view id. The button and the content report onAction, mark the poster
 * dismissed so no auto-dismiss callback follows, and close it. The close icon only closes it, and
 * other ids are ignored.
 */
package unnamed;

import android.view.View;

/**
 * Click listener responsible for handling tap events.
 */
class PosterClickListener implements View.OnClickListener {

    final PosterBuilder poster;

    final PosterBuilder.PosterCallbacks callbacks;

    final PosterBuilder.DismissListener dismissListener;

    PosterClickListener(PosterBuilder poster, PosterBuilder.PosterCallbacks callbacks, PosterBuilder.DismissListener dismissListener) {
        this.poster = poster;
        this.callbacks = callbacks;
        this.dismissListener = dismissListener;
    }

    @Override public void onClick(View v) {
        final int id = v.getId();

        if (id == RemoteConfigRes.ViewIds.poster_button || id == RemoteConfigRes.ViewIds.poster_content) {
            if (callbacks != null) {
                callbacks.onAction();
            }

            // Set after onAction, so triggerAutoDismiss is suppressed from now on even when the
            // callbacks are null.
            poster.dismissed = true;

            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        } else if (id == RemoteConfigRes.ViewIds.poster_close) {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }
}
