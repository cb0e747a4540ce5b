/*
 * Relays TaplyticsVar updates to HomeGroupsPresenter.onVariableUpdated. Because the constructor is
 * private, of() is the only way to build one.
 */
package unnamed;

import com.taplytics.sdk.TaplyticsVarListener;

final class GroupsVariableListener implements TaplyticsVarListener {
    private final HomeGroupsPresenter presenter;

    private GroupsVariableListener(HomeGroupsPresenter presenter) {
        this.presenter = presenter;
    }

    public static TaplyticsVarListener of(HomeGroupsPresenter presenter) {
        return new GroupsVariableListener(presenter);
    }

    @Override
    public void variableUpdated(Object object) {
        this.presenter.onVariableUpdated(object);
    }
}
