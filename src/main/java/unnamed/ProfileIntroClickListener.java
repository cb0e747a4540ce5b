package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.ProfileIntroFragment;

/**
 * Forwards any click to hideKeyboardFor; the clicked view itself is not inspected.
 */
public class ProfileIntroClickListener implements View.OnClickListener {

    final ProfileIntroFragment fragment;

    public ProfileIntroClickListener(ProfileIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ProfileIntroFragment.hideKeyboardFor(fragment);
    }
}
