/*
 * Presents one user as a cover tile. setItem shows the avatar as the cover image and starts a
 * prefetch for the user id, and refresh records the tap and asks the view to open that user.
 */
package unnamed;

public class UserCoverPresenter extends CoverPresenter<UserCoverPresenter.UserCoverContractView, ProfileModel> {
    @Override
    public void setItem(ProfileModel model) {
        super.setItem(model);
        getView().setCoverImageUrl(model.getAvatar());
        PrefetchManager.prefetchNamed(model.getUid());
    }

    @Override
    public void refresh() {
        // Uses the item stored by setItem, so refresh must follow setItem; it sends two analytics
        // events before navigating.
        AppController.getInstance().getTracker().trackEventWithLabel("UserCounter", "TapUserFromDiscover", item.getUid());

        TaplyticsHelper.trackEvent(
                "removeRecentUpdatesWithZeroFollowings",
                "TapUserFromDiscover",
                TaplyticsHelper.getSessionCount()
        );

        getView().showUser(item.getUid());
    }

    public interface UserCoverContractView extends CoverPresenter.CoverPresenterView {
        void showUser(String uid);
    }
}
