/*
 * On start, shows a one-time notice dialog when the profile belongs to someone other than the
 * logged-in user. The account store keeps when the tip was shown, and shouldShowTip writes that
 * time as soon as it decides to show the tip, so each account sees it at most once.
 */
package unnamed;

import android.content.Context;

public class ProfileTipPresenter extends BaseDataHelper {
    private Context context;
    private DialogLauncher listener;
    private ProfileModel user;

    public ProfileTipPresenter(Context context, DialogLauncher listener, ProfileModel user) {
        this.context = context;
        this.user = user;
        this.listener = listener;
    }

    public void setUser(ProfileModel user) {
        this.user = user;
    }

    private boolean isCurrentUser() {
        String id = user.getUid();

        // An empty id never counts as the current user, even if the network helper also returns an
        // empty id.
        return !id.isEmpty() && id.equals(getNetworkHelper().getUserIdOrNull());
    }

    protected boolean shouldShowTip() {
        boolean shouldShow = false;

        if (user == null || isCurrentUser() || context == null || listener == null) {
            shouldShow = false;
        } else if (getAccountStore().getProfileTipShownAt() == 0) {
            shouldShow = true;
        }

        if (shouldShow) {
            // Recorded before showTip runs, so even if the dialog fails the tip is not offered
            // again.
            getAccountStore().setProfileTipShownAt(Clock.now());
        }

        return shouldShow;
    }

    protected void showTip() {
        if (listener != null) {
            // The title, message and button texts come from three resource strings.
            listener.showSimpleNoticeDialog(context.getString(2131297306), context.getString(2131297304), context.getString(2131297305));
        }
    }

    // Template methods

    @Override
    public void onStart() {
        super.onStart();

        if (shouldShowTip()) {
            showTip();
        }
    }
}
