/*
 * Presents a profile header: setUser stores the profile and puts it into the shared values under
 * key 11, and each start posts a task to the main looper that puts it there again and sets the
 * avatar. bindUser and setVisibility reach the view only while one is bound, and do nothing
 * otherwise.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class ProfileHeaderPresenter extends BasePresenter<ProfileHeaderPresenter.ProfileView> {
    ProfileModel user;

    public ProfileHeaderPresenter() {
    }

    public void setUser(final ProfileModel user) {
        this.user = user;

        getValues().put(11, user);
    }

    @Override
    public void bindView(ProfileView view) {
        super.bindView(view);
    }

    @Override
    public void onStart() {
        super.onStart();

        loadAvatar();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void loadAvatar() {
        prepareValues();

        // Posting defers the avatar to a later main-loop pass, after prepareValues, so the task
        // checks that a view is still bound.
        final Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new ProfileHeaderUpdateTask(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void bindUser() {
        if (getView() != null) {
            getView().showUser(user);
        }
    }

    public void setVisibility(final int visibility) {
        if (getView() != null) {
            getView().setVisibility(visibility);
        }
    }

    public interface ProfileView extends Presenter.MvpView {
        void showUser(ProfileModel user);
        void setAvatar(String avatar);
        void setVisibility(int visibility);
    }
}
