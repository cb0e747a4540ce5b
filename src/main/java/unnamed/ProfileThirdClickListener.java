/*
 * Snackbar action shown when a vote exceeds the available balance; create wraps the presenter, and
 * a tap calls onActionClicked, opening the badge rules link.
 */
package unnamed;

import android.view.View;

final class ProfileThirdClickListener implements View.OnClickListener {
    private final UserProfilePresenter presenter;

    private ProfileThirdClickListener(UserProfilePresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(UserProfilePresenter presenter) {
        return new ProfileThirdClickListener(presenter);
    }

    @Override public void onClick(View view) {
        presenter.onActionClicked(view);
    }
}
