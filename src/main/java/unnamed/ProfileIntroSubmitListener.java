/*
 * On click, logs a ProfileEditTapSubmit event under UserCounter through the app's OmSdk, then asks
 * ProfileIntroFragment to submit the held fragment.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.ProfileIntroFragment;

public class ProfileIntroSubmitListener implements View.OnClickListener {

    final ProfileIntroFragment fragment;

    public ProfileIntroSubmitListener(ProfileIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppController.getInstance().getOmSdk().trackEvent("UserCounter", "ProfileEditTapSubmit");
        ProfileIntroFragment.submitFor(fragment);
    }
}
