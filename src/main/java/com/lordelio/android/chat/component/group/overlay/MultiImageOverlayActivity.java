/*
 * Builds the list of images for a full-screen multi-image overlay from the launching intent.
 * getMediaWrappers reads user id, post id, cover flag and avatar flag, looks up the post and the
 * user through the default AppCore request manager, and then fills the list from exactly one
 * source: the user's avatar, the user's content photos, all the user's photos, or the post's
 * media. logScreenInfo reads mUser and isCover, which only getMediaWrappers sets, so it reports a
 * screen only if getMediaWrappers has already run.
 */
package com.lordelio.android.chat.component.group.overlay;

import android.os.Bundle;

import com.lordelio.android.group.core.model.api.ApiPhoto;
import com.evmevo.android.lib.widget.media.overlay.MultiImageOverlayBaseActivity;

import java.util.ArrayList;

import unnamed.AnalyticsTracker;
import unnamed.AppController;
import unnamed.AppCore;
import unnamed.CoreDataController;
import unnamed.MediaSource;
import unnamed.PhotoMedia;
import unnamed.PostDetail;
import unnamed.PostItem2;
import unnamed.PostMedia;
import unnamed.UserProfile2;

public class MultiImageOverlayActivity extends MultiImageOverlayBaseActivity {
    private static final String TAG = MultiImageOverlayActivity.class.getSimpleName();

    public static final String EXTRA_POST_ID = "post_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_IS_COVER = "isCover";
    public static final String EXTRA_IS_AVATAR = "is_avatar";

    private PostItem2 mPost;
    private PostDetail mBasePostWrapper;

    private String mPostId;
    private UserProfile2 mUser;
    private String mUserId;
    private boolean isCover;
    private boolean isAvatar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ArrayList<MediaSource> getMediaWrappers() {
        ArrayList<MediaSource> list = new ArrayList<MediaSource>();

        // The extras are read here rather than in onCreate, so every lookup field stays null or
        // false until the base class asks for the media.
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        mPostId = getIntent().getStringExtra(EXTRA_POST_ID);
        isCover = getIntent().getBooleanExtra(EXTRA_IS_COVER, false);
        isAvatar = getIntent().getBooleanExtra(EXTRA_IS_AVATAR, false);

        // With no post id the lookup is skipped, mPost stays null and the post branch below can
        // never be chosen.
        if (mPostId != null) {
            mPost = getGroupDC().getPost(mPostId);
        }

        // PostWrapper
        if (mPost != null) {
            mBasePostWrapper = PostDetail.of(mPost);
        }

        // UserProfileWrapper
        if (mUserId != null) {
            // The user lookup is independent of the post lookup, and a found user wins over any
            // post in the branch chain that follows.
            mUser = getGroupDC().getPostManager().findUser(mUserId, null, true);
        }

        // ProfileImage
        if (isAvatar && mUser != null) {
            list.add(new PhotoMedia(false, mUser.getAvatar().toApiPhoto()));
        }
        // CoverImage
        else if (isCover && mUser != null) {
            ArrayList<ApiPhoto> photos = mUser.getContentPhotos();
            for (int i = 0; i < photos.size(); i++) {
                list.add(new PhotoMedia(false, photos.get(i)));
            }
        }
        // Avatar + Cover
        else if (mUser != null) {
            // Neither flag set but a user found gives every photo the user has, rather than only
            // the avatar or only the content photos.
            ArrayList<ApiPhoto> photos = mUser.getAllPhotos();
            for (int i = 0; i < photos.size(); i++) {
                list.add(new PhotoMedia(false, photos.get(i)));
            }
        }
        // Post
        else if (mBasePostWrapper != null) {
            if (!isCover) {
                if (mBasePostWrapper.getMediaCount() > 0) {
                    for (PostMedia m : mBasePostWrapper.getMedia()) {
                        list.add(m);
                    }
                }
            } else {
                if (mBasePostWrapper.getMediaItems().size() > 0) {
                    for (PostMedia m : mBasePostWrapper.getMediaItems()) {
                        list.add(m);
                    }
                }
            }
        }
        // The list is empty when neither a user nor a post was found.
        return list;
    }

    @Override
    protected void logScreenInfo() {
        // UserProfile
        if (mUser != null) {
            // A resolved user always logs the profile screen; with no user, a cover request logs
            // nothing and anything else logs the post screen.
            getMetricsController().logScreen("ProfileOverlay");
        }
        // Post
        else if (!isCover) {
            getMetricsController().logScreen("PostOverlay");
        }
    }

    /**
     * Every data access in this activity goes through the request manager of the default AppCore
     * instance.
     */
    public CoreDataController getGroupDC(){
        return AppCore.getDefaultInstance().getRequestManager();
    }

    public AnalyticsTracker getMetricsController(){
        return AppController.getInstance().getOmSdk();
    }
}
