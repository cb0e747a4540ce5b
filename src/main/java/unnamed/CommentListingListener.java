/*
 * Marker view interface that adds nothing to Presenter.MvpView.
 */
package unnamed;

public interface CommentListingListener extends Presenter.MvpView {

}
