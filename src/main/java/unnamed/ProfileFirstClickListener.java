/*
 * Snackbar action for an unaffordable chat request in UserProfilePresenter; create wraps the
 * presenter, and a tap calls onCloseClicked, opening the badge rules link.
 */
package unnamed;

import android.view.View;

final class ProfileFirstClickListener implements View.OnClickListener {
    private final UserProfilePresenter presenter;

    private ProfileFirstClickListener(UserProfilePresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(UserProfilePresenter presenter) {
        return new ProfileFirstClickListener(presenter);
    }

    @Override public void onClick(View view) {
        presenter.onCloseClicked(view);
    }
}
