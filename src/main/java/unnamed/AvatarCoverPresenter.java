package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.group.core.otto.UpdateAccountAvatarDoneEvent;
import com.squareup.otto.Subscribe;

/**
 * The avatar of the sign-up profile form: it shows the user's avatar, uploads the image picked
 * for it, and shows the new one once the upload is done.
 */
public class AvatarCoverPresenter {

    /**
     * The avatar image of the form.
     */
    public static class AvatarCoverView {
        private final SimpleDraweeView avatarView;

        public AvatarCoverView(SimpleDraweeView avatarView) {
            this.avatarView = avatarView;
        }

        public void setAvatar(String url) {
            if (avatarView != null && !TextUtils.isEmpty(url)) {
                avatarView.setImageURI(Uri.parse(url));
            }
        }
    }

    private final ProfileModel user;
    private final GroupApiTaskController uploader;
    private AvatarCoverView view;

    public AvatarCoverPresenter(ProfileModel user, GroupApiTaskController uploader) {
        this.user = user;
        this.uploader = uploader;
    }

    public void setView(AvatarCoverView view) {
        this.view = view;
        if (view != null && user != null) {
            view.setAvatar(user.getAvatar());
        }
    }

    public void start() {
        EventBus2.register(this);
    }

    public void stop() {
        EventBus2.unregister(this);
    }

    public void destroy() {
        view = null;
    }

    /**
     * Uploads the image an avatar picker returned (request 9014); true when the result was one.
     */
    public boolean handleAvatarEditResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9014 && resultCode == -1 && data != null) {
            uploader.requestMediaPath("file", data.getStringExtra("tmp_path"));
            return true;
        }
        return false;
    }

    @Subscribe
    public void onUpdateAccountAvatarDone(UpdateAccountAvatarDoneEvent event) {
        if (view != null) {
            view.setAvatar(event.avatarUrl);
        }
    }
}
