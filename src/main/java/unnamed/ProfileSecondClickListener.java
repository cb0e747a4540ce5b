/*
 * Snackbar action shown when signed-in users coin their own profile; create wraps the presenter,
 * and a tap calls onDismissClicked, opening the badge rules link.
 */
package unnamed;

import android.view.View;

final class ProfileSecondClickListener implements View.OnClickListener {
    private final UserProfilePresenter presenter;

    private ProfileSecondClickListener(UserProfilePresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(UserProfilePresenter presenter) {
        return new ProfileSecondClickListener(presenter);
    }

    @Override public void onClick(View view) {
        presenter.onDismissClicked(view);
    }
}
