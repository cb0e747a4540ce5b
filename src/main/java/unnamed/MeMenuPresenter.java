/*
 * Presenter for the user menu screen. It tracks the session's login state and the loaded profile.
 * It loads the profile for the session's user id through UserProfileLoader, composed with
 * ioMainTransformer, and receives the result via UserLoadAction in onUserLoaded. onUserLoaded
 * feeds a child ProfileHeaderPresenter and refreshes the view. attachView must run before
 * onUserLoaded, which uses the header presenter without a null check. Menu clicks open lists for
 * the current user's uid and do nothing until a profile has loaded.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lordelio.android.chat.component.user.MeMenuHeadlinesView;

public class MeMenuPresenter extends BasePresenter<MeMenuPresenter.MeMenuView> {

    private final Context context;
    private UserProfileLoader userRepository;

    /**
     * Set only by onUserLoaded and cleared on logout; null means no profile is loaded, which makes
     * the click handlers do nothing.
     */
    private ProfileModel currentUser;
    /**
     * Login state as of the last onStart; onStart compares it with the session to decide whether
     * to reload.
     */
    private boolean loggedIn;
    private ProfileHeaderPresenter headlinesPresenter;

    public MeMenuPresenter(Context context) {
        this.context = context;
        // Seeds the login state that the first onStart compares against.
        this.loggedIn = isLoggedIn();

        userRepository = new UserProfileLoader(
                RequestFetcher.getService(),
                AppController.getInstance().getDbManager(),
                AppController.getInstance().getUserState(),
                AppController.getInstance().getSettingsStore()
        );

    }

    @Override
    public void attachView(MeMenuView meMenuView) {
        super.attachView(meMenuView);

        headlinesPresenter = new ProfileHeaderPresenter();
        headlinesPresenter.attachView(getView().getHeadlinesView());
        // The header stays hidden until a profile loads.
        headlinesPresenter.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();

        final boolean loggedIn = isLoggedIn();
        if (getView() != null) {
            // The view is updated first with whatever profile is cached, before any reload.
            getView().updateUserInfo(loggedIn, getSelectedUser());
        }

        // Reloads when the login state changed since the last onStart or the cached profile is an
        // EmptyProfileModel.
        if (this.loggedIn != loggedIn || currentUser instanceof ProfileModel.EmptyProfileModel) {
            if (getView() != null) {
                loadUser();
            }
        }

        if (!loggedIn || currentUser == null) {
            // On logout, the cached profile is dropped and the header is cleared and hidden. When
            // logged in but with no profile cached, loggedIn is left unchanged, so a false value
            // keeps triggering reloads on later starts until a profile arrives.
            if (!loggedIn) {
                this.loggedIn = false;
                currentUser = null;

                if (headlinesPresenter != null) {
                    headlinesPresenter.setUser((ProfileModel) null);
                    headlinesPresenter.setVisibility(View.GONE);
                }
            }
        } else {
            this.loggedIn = true;
        }

        if (headlinesPresenter != null) {
            headlinesPresenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (headlinesPresenter != null) {
            headlinesPresenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (headlinesPresenter != null) {
            headlinesPresenter.onDestroy();
        }
    }

    public void onPostsClicked() {
        if (getView() != null && currentUser != null) {
            getView().openPosts(currentUser.getUid());
        }
    }

    public void onCommentsClicked() {
        if (getView() != null && currentUser != null) {
            getView().openComments(currentUser.getUid());
        }
    }

    public void onLikesClicked() {
        if (getView() != null && currentUser != null) {
            getView().openLikes(currentUser.getUid());
        }
    }

    public void onFavoritesClicked() {
        if (getView() != null && currentUser != null) {
            getView().openFavorites(currentUser.getUid());
        }
    }

    /**
     * Page 0 opens following and page 1 opens followers, each with an analytics log; any other
     * page does nothing.
     */
    public void onFollowTabClicked(int page) {
        if (getView() != null && currentUser != null) {

            if (page == 0) {
                AppController.getInstance().getOmSdk().logEvent("UserCounter", "TapFollowing", currentUser.getUid());
                getView().openFollowing(currentUser.getUid());
            } else if (1 == page) {
                AppController.getInstance().getOmSdk().logEvent("UserCounter", "TapFollower", currentUser.getUid());
                getView().openFollowers(currentUser.getUid());
            }
        }
    }

    /**
     * Calls getView without a null check, so it needs an attached view.
     */
    public void refresh() {
        getView().updateUserInfo(isLoggedIn(), getSelectedUser());
        loadUser();
    }

    private ProfileModel getSelectedUser() {
        // Keeps the cached profile from the view whenever the session is logged out.
        return isLoggedIn() ? currentUser : null;
    }

    private void loadUser() {
        final String uid = AppCore.getDefaultInstance().getSessionManager().getUserIdOrNull();
        // With no session user id, no request is made and the current state stays as it is.
        if (!TextUtils.isEmpty(uid)) {
            userRepository.loadProfiles(uid)
                    .compose(ObservableTransformers.ioMainTransformer())
                    .subscribe(UserLoadAction.create(this));
        }
    }

    /* package */ void onUserLoaded(UserProfile2 userProfile) {
        // Results that arrive after the view has detached are dropped.
        if (getView() != null) {
            userProfile.clearCache();
            currentUser = ProfileModel.forProfile(userProfile);
            headlinesPresenter.setUser(currentUser);
            headlinesPresenter.onStart();
            // The header is restarted and shown only once it has the new user.
            headlinesPresenter.setVisibility(View.VISIBLE);
            getView().updateUserInfo(isLoggedIn(), getSelectedUser());
        }
    }

    private boolean isLoggedIn() {
        return AppCore.getDefaultInstance().getSessionManager().isLoggedIn();
    }

    /**
     * Screen contract; the uids passed to the open methods come from the loaded profile.
     */
    public interface MeMenuView extends Presenter.MvpView {

        void updateUserInfo(boolean loggedIn, ProfileModel user);

        void openPosts(String uid);

        void openComments(String uid);

        void openLikes(String uid);

        void openFollowing(String uid);

        void openFollowers(String uid);

        void openFavorites(String uid);

        MeMenuHeadlinesView getHeadlinesView();
    }
}
