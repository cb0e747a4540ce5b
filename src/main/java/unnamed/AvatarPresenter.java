package unnamed;

import java.util.LinkedList;

public class AvatarPresenter extends BasePresenter<AvatarPresenter.AvatarView> {

    /**
     * Updates the avatars in the view.
     *
     * @param avatars avatars to set.
     */
    public void updateAvatars(LinkedList<String> avatars) {
        // With no view attached the avatars are dropped, not kept for a later attach.
        if (getView() != null) {
            getView().setAvatarsImages(avatars);
        }
    }

    public interface AvatarView extends Presenter.MvpView {
        /**
         * Sets avatar images.
         *
         * @param avatars avatars to set
         */
        void setAvatarsImages(LinkedList<String> avatars);
    }
}
