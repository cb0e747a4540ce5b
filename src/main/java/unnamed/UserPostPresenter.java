/*
 * Presenter for one user row. setUser shows the avatar, publishes the user to the bindings and
 * prefetches by uid. bindPost fills in the latest post line and its relative time, and
 * onRefreshRequested handles a tap on the row. The adapters call setUser and then bindPost for
 * each row.
 */
package unnamed;

import android.text.TextUtils;

public class UserPostPresenter extends BasePresenter<UserPostPresenter.UserPostContractView> implements RefreshRequestListener {
    public interface UserPostContractView extends Presenter.MvpView {
        void setUserPostLine(String line);

        void setLastPostCreationTime(String timeAgo);

        void setCoverImageUrl(String url);

        void openUserProfile(String userId);
    }

    protected ProfileModel user;

    public ProfileModel getUser() {
        return this.user;
    }

    public void setUser(ProfileModel user) {
        this.user = user;
        // The view is used here with no null check, so attachView must come first;
        // UserPostBaseAdapter attaches the view before calling this.
        this.getView().setCoverImageUrl(this.user.getAvatar());
        this.getBindings().put(11, user);
        this.notifyBindingsChanged();
        PrefetchManager.prefetchNamed(user.getUid());
    }

    public void bindPost(Post post) {
        // A null post or an empty title clears both texts to empty strings, so a reused view shows
        // no old post.
        if(post != null && !TextUtils.isEmpty(post.getLastPostTitle())) {
            this.getView().setUserPostLine(post.getLastPostTitle());
            this.getView().setLastPostCreationTime(RelativeTimeFormatter.getInstance().formatTimeAgo(post.getLastPostCreatedAt()));
        } else {
            this.getView().setUserPostLine("");
            this.getView().setLastPostCreationTime("");
        }

    }

    @Override
    public void onRefreshRequested() {
        // Without a user, the tap is neither tracked nor acted on.
        if(this.user != null) {
            AppController.getInstance().getSessionTracker().trackEventWithLabel("UserCounter", "TapUserFromRecentUpdate", this.user.getUid());
            if(this.getView() != null) {
                this.getView().openUserProfile(this.user.getUid());
            }
        }

    }
}
