/*
 * Fills in CommentListingDelegate's hooks from the app's settings store: the session key is the
 * event key, login means the store has a user, and the listing fragment is the one in the
 * container with the given id.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class DefaultFragmentProvider extends CommentListingDelegate {
    private int fragmentId;

    public DefaultFragmentProvider(FragmentActivity activity, int fragmentId) {
        super(activity);
        this.fragmentId = fragmentId;
    }

    @Override
    protected String getEventKey() {
        return getSessionManager().getSessionKey();
    }

    @Override
    protected boolean isLoggedIn() {
        return getSessionManager().hasUser();
    }

    @Override
    protected Fragment getListingFragment() {
        // Returns null when no fragment is attached to fragmentId; TaggedFragmentProvider replaces
        // this lookup.
        return getActivity().getSupportFragmentManager().findFragmentById(fragmentId);
    }

    private SessionManager getSessionManager() {
        return AppController.getInstance().getSettingsStore();
    }
}
