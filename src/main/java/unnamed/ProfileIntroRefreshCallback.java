/*
 * An EmptyAction whose perform asks ProfileIntroFragment to refresh the held fragment's state
 * through its static refreshStateFor helper.
 */
package unnamed;

import com.lordelio.android.chat.component.user.ProfileIntroFragment;

public class ProfileIntroRefreshCallback extends EmptyAction {

    final ProfileIntroFragment fragment;

    public ProfileIntroRefreshCallback(ProfileIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void perform() {
        ProfileIntroFragment.refreshStateFor(fragment);
    }
}
