/*
 * Routes clicks on the social binding screen to its presenter. The facebookLogin button unlinks
 * the social account, the logout button asks for confirmation, and other view ids are ignored.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.auth.socialbinding.SocialBindingFragment;

public class SocialBindingClickListener implements View.OnClickListener {
    final SocialBindingFragment fragment;

    public SocialBindingClickListener(SocialBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This view id is also used on the login screen, but here it calls the unlink handler
            // rather than a login.
            case R.id.facebookLogin:
                SocialBindingFragment.getPresenter(this.fragment).onFacebookUnlinkClick();
                break;
            case R.id.logout:
                SocialBindingFragment.getPresenter(this.fragment).onLogoutClick();
                break;
            default:
                break;
        }
    }
}
