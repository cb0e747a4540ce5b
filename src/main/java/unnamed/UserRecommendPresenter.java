package unnamed;

/**
 * Combines a post presenter and a follow presenter behind one view. Lifecycle calls are forwarded
 * to both.
 */
public class UserRecommendPresenter extends BasePresenter<UserRecommendPresenter.UserRecommendView> implements ContentStateListener, RefreshRequestListener {
    /**
     * The view type satisfies both child contracts, so the same view is attached to each.
     */
    public interface UserRecommendView extends FollowUserPresenter.FollowUserContractView, UserPostPresenter.UserPostView2 {
    }

    private final UserPostPresenter postPresenter = new UserPostPresenter();
    private final FollowUserPresenter userPresenter;
    private String sourceTag;

    public UserRecommendPresenter(ProfileModel var1, boolean var2) {
        this.userPresenter = new FollowUserPresenter(var1, var2);
    }

    @Override
    public void attachView(UserRecommendView var1) {
        // Order is own, then post, then follow, in attach, start and stop alike.
        super.attachView(var1);
        this.postPresenter.attachView(var1);
        this.userPresenter.attachView(var1);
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
        // The default label covers a null or any unlisted source tag.
        String var1 = "TapUserFromRecommended";
        if("user-following-with-post".equals(this.sourceTag)) {
            var1 = "TapUserFromFollowingWithPostList";
        } else if("user-recommended-with-post".equals(this.sourceTag)) {
            var1 = "TapUserFromFeaturedWithPostList";
        }

        // No user means no tracking here. The post presenter tracks its own event as well, so one
        // tap can log two events.
        if(this.postPresenter.getUser() != null) {
            AppController.getInstance().getSessionTracker().trackEventWithLabel("UserCounter", var1, this.postPresenter.getUser().getUid());
        }

        this.postPresenter.onRefreshRequested();
    }

    /**
     * setUser, setPost and setSourceTag go to the children. setUser and setPost need the view
     * attached first.
     */
    public void setUser(ProfileModel var1) {
        this.postPresenter.setUser(var1);
    }

    public void setSourceTag(String var1) {
        this.sourceTag = var1;
    }

    public void setPost(Post var1) {
        this.postPresenter.bindPost(var1);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void showError(int var1) {
    }
}
