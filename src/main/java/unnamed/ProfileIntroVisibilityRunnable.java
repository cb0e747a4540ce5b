/*
 * When run, sets the view to VISIBLE if the flag given at construction is true and to GONE
 * otherwise, so a hidden view also gives up its layout space.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.user.ProfileIntroFragment;

public class ProfileIntroVisibilityRunnable implements Runnable {

    final ProfileIntroFragment fragment;
    final View view;
    final boolean isVisible;

    public ProfileIntroVisibilityRunnable(ProfileIntroFragment fragment, View view, boolean isVisible) {
        this.fragment = fragment;
        this.view = view;
        this.isVisible = isVisible;
    }

    @Override
    public void run() {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
