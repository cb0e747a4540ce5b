/*
 * A marker interface that adds nothing to CoverPresenter.CoverPresenterView beyond a new name.
 */
package unnamed;

public interface GroupsCallback extends CoverPresenter.CoverPresenterView {
}
