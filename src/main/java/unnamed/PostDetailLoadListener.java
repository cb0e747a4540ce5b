/*
 * Profile-load listener that routes the loaded owner profile to the presenter's onUserLoaded, the
 * path that also copies the display name into the post. Instances come only from create.
 */
package unnamed;

final class PostDetailLoadListener implements ProfileLoadTask.ProfileLoadListener {
    private final PostDetailPresenter presenter;

    private PostDetailLoadListener(PostDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static ProfileLoadTask.ProfileLoadListener create(PostDetailPresenter presenter) {
        return new PostDetailLoadListener(presenter);
    }

    @Override
    public void onUserLoaded(ProfileModel model) {
        presenter.onUserLoaded(model);
    }
}
