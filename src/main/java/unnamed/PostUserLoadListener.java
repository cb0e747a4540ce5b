/*
 * Profile-load listener that routes the result to onPostUserLoaded, the path taken after a profile
 * response event. That path also posts PostUserLoadedEvent. Instances come only from create.
 */
package unnamed;

final class PostUserLoadListener implements ProfileLoadTask.ProfileLoadListener {
    private final PostDetailPresenter presenter;

    private PostUserLoadListener(PostDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static ProfileLoadTask.ProfileLoadListener create(PostDetailPresenter presenter) {
        return new PostUserLoadListener(presenter);
    }

    @Override
    public void onUserLoaded(ProfileModel model) {
        presenter.onPostUserLoaded(model);
    }
}
