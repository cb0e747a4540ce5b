/*
 * Combines a UserPostPresenter and a FollowUserPresenter behind one view that implements both
 * contracts. attachView, onStart and onStop run on this presenter first, then on the post
 * presenter and then on the follow presenter, all with the same view. Loading and refresh-end
 * calls go to the follow presenter, while the user, the post and taps go to the post presenter.
 */
package unnamed;

public class UserRecommendPresenter extends BasePresenter<UserRecommendPresenter.UserRecommendView> implements ContentStateListener, RefreshRequestListener {
    public interface UserRecommendView extends FollowUserPresenter.FollowUserContractView, UserPostPresenter.UserPostContractView {
    }

    private final UserPostPresenter postPresenter = new UserPostPresenter();
    private final FollowUserPresenter userPresenter;
    private String sourceTag;

    public UserRecommendPresenter(ProfileModel user, boolean editMode) {
        // The follow presenter gets the user at construction; the post presenter gets one only
        // through setUser.
        this.userPresenter = new FollowUserPresenter(user, editMode);
    }

    @Override
    public void attachView(UserRecommendView view) {
        super.attachView(view);
        this.postPresenter.attachView(view);
        this.userPresenter.attachView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.postPresenter.onStart();
        this.userPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.postPresenter.onStop();
        this.userPresenter.onStop();
    }

    @Override
    public void hideLoading() {
        this.userPresenter.hideLoading();
    }

    @Override
    public void onRefreshEnd() {
        this.userPresenter.onRefreshEnd();
    }

    @Override
    public void onRefreshRequested() {
        // Example: sourceTag user-following-with-post logs TapUserFromFollowingWithPostList,
        // user-recommended-with-post logs TapUserFromFeaturedWithPostList, and null or any other
        // tag logs TapUserFromRecommended.
        String action = "TapUserFromRecommended";
        if("user-following-with-post".equals(this.sourceTag)) {
            action = "TapUserFromFollowingWithPostList";
        } else if("user-recommended-with-post".equals(this.sourceTag)) {
            action = "TapUserFromFeaturedWithPostList";
        }

        if(this.postPresenter.getUser() != null) {
            AppController.getInstance().getSessionTracker().trackEventWithLabel("UserCounter", action, this.postPresenter.getUser().getUid());
        }

        // The post presenter then logs its own TapUserFromRecentUpdate event and opens the
        // profile, so one tap with a user set records two events.
        this.postPresenter.onRefreshRequested();
    }

    public void setUser(ProfileModel user) {
        this.postPresenter.setUser(user);
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setPost(Post post) {
        this.postPresenter.bindPost(post);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void showError(int resId) {
    }
}
