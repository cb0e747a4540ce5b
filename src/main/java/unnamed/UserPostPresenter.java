package unnamed;

import android.text.TextUtils;

/**
 * Presenter for one user row: cover image, latest post line and its relative time.
 */
public class UserPostPresenter extends BasePresenter<UserPostPresenter.UserPostView2> implements RefreshRequestListener {
    public interface UserPostView2 extends Presenter.MvpView {
        void setUserPostLine(String var1);

        void setLastPostCreationTime(String var1);

        void setCoverImageUrl(String var1);

        void openUserProfile(String var1);
    }

    protected ProfileModel user;

    public ProfileModel getUser() {
        return this.user;
    }

    /**
     * Needs a non-null user and an attached view, since getView() is used without a null check.
     * The cover is set before binding and notifying.
     */
    public void setUser(ProfileModel var1) {
        this.user = var1;
        this.getView().setCoverImageUrl(this.user.getAvatar());
        this.getBindings().put(11, var1);
        this.notifyBindingsChanged();
        PrefetchManager.prefetchNamed(var1.getUid());
    }

    public void bindPost(Post var1) {
        // A null post or an empty title clears both lines with "". A reused view therefore keeps
        // no earlier text.
        if(var1 != null && !TextUtils.isEmpty(var1.getLastPostTitle())) {
            this.getView().setUserPostLine(var1.getLastPostTitle());
            this.getView().setLastPostCreationTime(RelativeTimeFormatter.getInstance().formatTimeAgo(var1.getLastPostCreatedAt()));
        } else {
            this.getView().setUserPostLine("");
            this.getView().setLastPostCreationTime("");
        }

    }

    @Override
    public void onRefreshRequested() {
        // No user means neither tracking nor navigation. Tracking still happens when the view is
        // detached.
        if(this.user != null) {
            AppController.getInstance().getSessionTracker().trackEventWithLabel("UserCounter", "TapUserFromRecentUpdate", this.user.getUid());
            if(this.getView() != null) {
                this.getView().openUserProfile(this.user.getUid());
            }
        }

    }
}
