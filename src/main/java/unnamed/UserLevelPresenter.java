/*
 * Presenter for the level progress display: it reads points, maximum points and level-up state
 * from its ProfileModel and pushes them into the attached view. attachView pushes this state at
 * once. onStart subscribes to EventBus2 and refreshes, and onStop unsubscribes, so level events
 * arrive only between the two. A level-up event saves and then calls updateView; a level-changed
 * event goes through refreshLevel, which does the same with DaoException handling.
 */
package unnamed;

import com.lordelio.android.group.core.otto.UserLevelChangedEvent;
import com.lordelio.android.group.core.otto.UserLevelUpEvent;

import de.greenrobot.dao.DaoException;
import com.squareup.otto.Subscribe;

public class UserLevelPresenter extends BasePresenter<UserLevelPresenter.UserLevelContractView> {
    public interface UserLevelContractView extends Presenter.MvpView {

        void setUpgradeState(int level);

        void setCurrentExperience(float current, float max);

        void setVisibility(int visibility);

        void showLevelDetails();
    }

    private ProfileModel user;
    private boolean visible;

    @Override
    public void attachView(UserLevelContractView view) {
        super.attachView(view);
        this.updateView();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this);
        // run() executes the refresh on the calling thread, no new thread is started
        (new Thread(new UserLevelRefreshTask(this))).run();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    public void onLevelProgressTapped() {
        AppController.getInstance().getSessionTracker().trackEvent("UserCounter", "TapLevelProgressBar");
        if(this.getView() != null) {
            this.getView().showLevelDetails();
        }

    }

    @Subscribe
    public void onUserLevelUp(UserLevelUpEvent event) {
        // Saves only when the event carries a level and a user is held; the view is refreshed
        // either way.
        if(event.getUserLevel() != null && this.user != null) {
            this.user.saveToServer();
        }

        this.updateView();
        if(this.getView() != null) {
        }

    }

    @Subscribe
    public void onUserLevelChanged(UserLevelChangedEvent event) {
        this.refreshLevel();
    }

    public void refreshLevel() {
        // A DaoException from the save is caught and dropped, so the view still refreshes with the
        // values held in memory.
        try {
            if(this.user != null) {
                this.user.saveToServer();
            }
        } catch (DaoException e) {
        }

        this.updateView();
    }

    private void updateView() {
        // Bindings are notified before the null checks, so they update even when there is no view
        // or no user.
        this.notifyBindingsChanged();
        if(this.getView() != null && this.user != null) {
            this.getView().setCurrentExperience(this.user.getLevelPoint(), this.user.getLevelMaxPoint());
            // 0 and 8 are View.VISIBLE and View.GONE.
            this.getView().setVisibility(this.visible?0:8);
            // Max level takes precedence over canLevelUp: a max-level user gets state 3 even if
            // canLevelUp is true; otherwise the state is 0 when a level-up is possible and 1 when
            // it is not.
            if(this.user.isMaxLevel()) {
                this.getView().setUpgradeState(3);
            } else {
                if(this.user.canLevelUp()) {
                    this.getView().setUpgradeState(0);
                    return;
                }

                this.getView().setUpgradeState(1);
            }
        }

    }
}
