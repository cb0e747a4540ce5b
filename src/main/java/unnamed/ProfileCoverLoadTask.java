/*
 * Loads an avatar URL off the main thread and shows it in the fragment's cover image.
 * doInBackground gets the URL from loadCoverUrl. onPostExecute then passes it to showCover on the
 * main thread, which stores the URL and the cover view on the fragment before loading the image.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.component.user.ProfilePhotosFragment;

public class ProfileCoverLoadTask extends AsyncTask<Void, Void, String> {

    final ProfilePhotosFragment fragment;

    public ProfileCoverLoadTask(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(Void... params) {
        return loadCoverUrl(params);
    }

    @Override
    protected void onPostExecute(String url) {
        showCover(url);
    }

    /**
     * Prefers the small avatar of the user whose id the fragment holds. If that id is empty, the
     * user is not found or the URL is empty, it falls back to the logged-in user's avatar URL, and
     * it returns null if neither gives one.
     */
    protected String loadCoverUrl(Void... params) {
        String url = null;
        if (!TextUtils.isEmpty(ProfilePhotosFragment.getUserIdFor(fragment))) {
            UserProfile2 feed = fragment.getImageLoader().getPostManager().findUser(ProfilePhotosFragment.getUserIdFor(fragment), null, true);
            if (feed != null) {
                url = feed.getSmallAvatarUrl();
            }
        }

        if (TextUtils.isEmpty(url)) {
            LoginUser user = fragment.getSessionManager().getUser();
            if (user != null) {
                url = user.getAvatarUrl();
            }
        }
        return url;
    }

    /**
     * Does nothing when the fragment has no view, for example after it was destroyed during the
     * load. The URL is stored even when empty, but the image is set only when the URL is non-empty
     * and the cover view was found.
     */
    protected void showCover(String url) {
        View content = fragment.getView();
        if (content != null) {
            ProfilePhotosFragment.setAvatarUrlFor(fragment, url);
            ProfilePhotosFragment.setAvatarViewFor(fragment, (SimpleDraweeView) ViewFinder.findImageView(content, R.id.cover));
            if (ProfilePhotosFragment.getAvatarViewFor(fragment) != null && !TextUtils.isEmpty(url)) {
                FrescoImageLoader.setImageUrlIfNotEmpty(url, ProfilePhotosFragment.getAvatarViewFor(fragment));
            }
        }
    }
}
