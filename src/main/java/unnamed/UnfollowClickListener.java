/*
 * Forwards a tap to the presenter's hideLoading, which, when signed in, marks the follow button
 * busy and posts a follow-with-notification event.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.UserFollowView;

public class UnfollowClickListener implements View.OnClickListener {
    final UserFollowView view;

    public UnfollowClickListener(UserFollowView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        UserFollowView.getPresenter(view).hideLoading();
    }
}
