/*
 * Wires the welcome login and signup buttons in a content view to one WelcomeButtonClickListener,
 * which forwards clicks to the given AppNavigator.
 */
package unnamed;

import android.view.View;

public class WelcomeButtonsBinder {

    View.OnClickListener clickListener = new WelcomeButtonClickListener(this);
    AppNavigator callback;


    public WelcomeButtonsBinder(View content, AppNavigator callback) {
        this.callback = callback;
        // The login button must be present in content; the signup button is optional and, when
        // found, gets the listener but is hidden.
        content.findViewById(R.id.welcome_login_button).setOnClickListener(clickListener);

        final View signupButton = content.findViewById(R.id.welcome_signup_button);
        if (signupButton != null) {
            signupButton.setOnClickListener(clickListener);
            signupButton.setVisibility(View.GONE);
        }
    }
}
