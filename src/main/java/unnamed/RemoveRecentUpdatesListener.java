/*
 * Forwards each new value of the remote variable to
 * HomeUsersPresenter.onRemoveRecentUpdatesChanged; instances come only from forOwner, since the
 * constructor is private.
 */
package unnamed;

import com.taplytics.sdk.TaplyticsVarListener;

final class RemoveRecentUpdatesListener implements TaplyticsVarListener {
    private final HomeUsersPresenter owner;

    private RemoveRecentUpdatesListener(HomeUsersPresenter owner) {
        this.owner = owner;
    }

    public static TaplyticsVarListener forOwner(HomeUsersPresenter owner) {
        return new RemoveRecentUpdatesListener(owner);
    }

    @Override
    public void variableUpdated(final Object newValue) {
        owner.onRemoveRecentUpdatesChanged(newValue);
    }
}
