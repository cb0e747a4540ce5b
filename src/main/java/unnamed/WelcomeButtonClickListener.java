/*
 * Shared click handler for the welcome login and signup buttons. It tracks the navigation event,
 * then calls the matching AppNavigator method; clicks from other view ids are ignored.
 */
package unnamed;

import android.view.View;

class WelcomeButtonClickListener implements View.OnClickListener {
    final WelcomeButtonsBinder binder;

    WelcomeButtonClickListener(WelcomeButtonsBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.welcome_login_button) {
            AppController.getInstance().getOmSdk().trackEvent("Welcome", "NavigateToLogin");
            binder.callback.openLogin();
        } else if (id == R.id.welcome_signup_button) {
            AppController.getInstance().getOmSdk().trackEvent("Welcome", "NavigateToSignup");
            binder.callback.openSignup();
        }
    }
}
