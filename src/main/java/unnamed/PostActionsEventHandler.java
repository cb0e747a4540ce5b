/*
 * Turns event-bus events about a post into dialogs, navigation, toasts and calls on PostActions.
 * Actions that need an account check isLoggedIn first. Logged-in users act directly. For
 * logged-out users the request is handed to navHandler and they are sent to the welcome screen
 * with a referrer. Server responses for delete, hide, ban and failed votes arrive as events and
 * end in toasts or PostActions callbacks. postSource, fixed at construction, is passed along to
 * the dialogs and queued actions.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;

import android.widget.Toast;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.post.AdminOptionEvent;
import com.lordelio.android.chat.otto.post.AdminPostOptionEvent;
import com.lordelio.android.chat.otto.post.DeletePostEvent;
import com.lordelio.android.chat.otto.post.PostOptionEvent;
import com.lordelio.android.chat.otto.post.ReportPostEvent;
import com.lordelio.android.chat.otto.post.ShowDeletePostDialogEvent;
import com.lordelio.android.chat.otto.post.ShowReportPostDialogEvent;
import com.lordelio.android.chat.otto.user.UserProfileEvent;
import com.lordelio.android.group.core.otto.response.BanUserResponseEvent;
import com.lordelio.android.group.core.otto.response.PostDeleteResponseEvent;
import com.lordelio.android.group.core.otto.response.PostHideResponseEvent;
import com.lordelio.android.group.core.otto.response.VoteFailResponseEvent;
import com.evmevo.android.comments.otto.integration.AuthorAvatarClickedEvent;
import com.evmevo.android.comments.otto.integration.AuthorNameClickedEvent;
import com.evmevo.android.lib.ui.group.otto.CommentSystemPostClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostCreatorClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostImageClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostMenuClickEvent;
import com.evmevo.android.lib.ui.group.otto.SharePostClickEvent;
import com.evmevo.android.lib.ui.group.otto.VideoReplyPostClickEvent;
import com.squareup.otto.Subscribe;

public class PostActionsEventHandler extends ToastPresenter {
    PostActions postActions;
    private ActionBar actionBar;
    AppNavigator navHelper;
    BaseActivity activity;
    PendingActionHandler navHandler;
    String postSource;

    public PostActionsEventHandler(BaseActivity postActivity, PostActions postActions, String postSource) {
        this.postActions = postActions;
        this.activity = postActivity;
        this.navHelper = postActivity.getNavHelper();
        this.navHandler = new PendingActionHandler(this.navHelper);
        this.postSource = postSource;
        this.actionBar = postActivity.getSupportActionBar();
        // navHandler is built on the same navigator and registered through addListener; it
        // receives the actions queued for logged-out users below.
        this.addListener(navHandler);
    }

    private boolean isLoggedIn() {
        return AppController.getInstance().getAppData().isLoggedIn();
    }

    @Subscribe
    public void onPostMenuClickEvent(final PostMenuClickEvent event) {
        // event.post must be a PostDetail or the cast throws; ownership and moderation rights are
        // passed to the menu dialog along with the owner id.
        PostDetail postDetail = (PostDetail)event.post;
        boolean isPostOwner = postDetail.isOwnedBy(getNetworkHelper().getUserIdOrNull());
        boolean canModeratePost = getNetworkHelper().canModerate();
        activity.getDialogHelper().showPostOptionMenuDialog(event.postId, postDetail.getOwnerId(), postSource, isPostOwner, canModeratePost);
    }

    @Subscribe
    public void onAdminOption(final AdminOptionEvent event) {
        // Each permission is looked up separately and handed to the admin dialog as its own flag.
        boolean canDeletePost = getNetworkHelper().hasPermission("can_delete_post");
        boolean canHidePost = getNetworkHelper().hasPermission("can_hide_post");
        boolean canBanUser = getNetworkHelper().hasPermission("can_ban_user");
        activity.getDialogHelper().showAdminOptionMenuDialog(event.optionKey, event.optionValue, postSource, canDeletePost, canHidePost, canBanUser);
    }

    @Subscribe
    public void onPostOptionEvent(final PostOptionEvent event) {
        // Report and delete go through the dialog handlers with the flag set to true, which the
        // report handler reads as allowAnonymous and the delete handler as isOwnPost, so a
        // logged-out user still gets the queued action and the welcome screen.
        if (event.optionType == PostOptionEvent.optionTypeOne) {
            // Report post action
            onOpenReportPostDialogEvent(new ShowReportPostDialogEvent(event.postId, true));
        } else if (event.optionType == PostOptionEvent.optionTypeTwo) {
            // Delete post action
            onOpenDeletePostDialogEvent(new ShowDeletePostDialogEvent(event.postId, true));
        } else if (event.optionType == PostOptionEvent.optionTypeThree) {
            // Share post action
            sharePost(event.postId);
        }
    }

    @Subscribe
    public void onSharePostClickEvent(SharePostClickEvent event) {
        sharePost(event.postId);
    }

    @Subscribe
    public void onAdminPostOption(final AdminPostOptionEvent event) {
        // Codes 100, 101 and 102 each show their own string resource, only while activity is set,
        // then call PostActions; any other code does nothing.
        switch (event.option) {
            case 100:
                if (activity != null) {
                    showToast(activity.getString(2131296663));
                }
                postActions.setCaption(event.postId, postSource);
                break;
            case 101:
                if (activity != null) {
                    showToast(activity.getString(2131296858));
                }
                postActions.flagPost(event.postId);
                break;
            case 102:
                if (activity != null) {
                    showToast(activity.getString(2131296585));
                }
                postActions.deletePost(event.userId);
                break;
        }
    }

    @Subscribe
    public void onOpenDeletePostDialogEvent(final ShowDeletePostDialogEvent event) {
        // Logged in opens the confirm dialog; logged out acts only for the user's own post,
        // queuing the dialog on navHandler and opening the welcome screen with referrer
        // post-delete; otherwise nothing happens.
        if (isLoggedIn()) {
            this.activity.getDialogHelper().showDeletePostConfirmDialog(event.postId, this.postSource);
        } else if (event.isOwnPost) {
            navHandler.showDeleteDialog(event.postId, postSource);
            navHelper.openWelcomeFromReferrer("post-delete");
        }
    }

    @Subscribe
    public void onDeletePostEvent (final DeletePostEvent event) {
        if (isLoggedIn()) {
            postActions.setCaption(event.postId, postSource);
        } else {
            navHandler.showDeleteDialog(event.postId, postSource);
            navHelper.openWelcomeFromReferrer("post-delete");
        }
    }

    @Subscribe
    public void onOpenReportPostDialogEvent(final ShowReportPostDialogEvent event) {
        // The post is fetched by id and nothing happens if it is not found; an owner gets a toast
        // instead of the report dialog, and a logged-out user is redirected only when
        // allowAnonymous is set.
        if (isLoggedIn()) {
            String userId = this.getNetworkHelper().getUserIdOrNull();
            PostItem2 p = this.getApiService().getPost(event.postId);
            if (p != null) {
                boolean isPostOwner = PostDetail.of(p).isOwnedBy(userId);
                if (isPostOwner) {
                    this.showToast("You can't report your own post");
                } else {
                    this.activity.getDialogHelper().showReportPostDialog(event.postId, this.postSource);
                }
            }
        } else if (event.allowAnonymous) {
            navHandler.showReportDialog(event.postId, postSource);
            navHelper.openWelcomeWithReferrer("report", event.postId);
        }
    }

    @Subscribe
    public void onReportPostEvent(final ReportPostEvent event) {
        if (isLoggedIn()) {
            postActions.notifyError(event.postId);
            postActions.reportPost(event.postId, event.reason);

        } else {
            // Logged-out reports are handed to navHandler with their reason, then the welcome
            // screen opens with referrer report and the post id.
            navHandler.reportPost(event.postId, event.reason, postSource);
            navHelper.openWelcomeWithReferrer("report", event.postId);
        }
    }

    @Subscribe
    public void onPostDeleteResponseEvent (final PostDeleteResponseEvent event) {
        // Success is read from the nested response object here, while the hide and ban responses
        // carry it on the event itself.
        if (event.response.success) {
            postActions.notifyError(event.postId);
        } else {
            showToast("Sorry, unable to remove this post.");
        }
    }

    @Subscribe
    public void onPostHideResponseEvent(final PostHideResponseEvent event) {
        if (event.success) {
            showToast(activity.getString(2131296859));
            postActions.notifyError(event.postId);
        } else {
            showToast(event.message);
        }
    }

    @Subscribe
    public void onBanUserResponse(final BanUserResponseEvent event) {
        if (event.success) {
            if (activity != null) {
                showToast(activity.getString(2131296586));
            }
        } else {
            showToast(event.message);
        }
    }

    /**
     * Null or empty messages are dropped; otherwise the toast is posted to the main looper, and
     * PostToastRunnable checks the activity again when it runs.
     */
    private void showDelayedToast(String msg, int duration) {
        if (!TextUtils.isEmpty(msg)) {
            new Handler(Looper.getMainLooper()).post(new PostToastRunnable(this, msg, duration));
        }
    }

    @Subscribe
    public void onPostCreatorClickEvent(PostCreatorClickEvent event) {
        FeedItem post = event.post;
        // Anonymous posts open no profile; the owner id goes in the first argument with an empty
        // second, the reverse of the avatar and name handlers below.
        if (!post.isAnonymous()) {
            this.navHelper.openProfile(post.getOwnerId(), "", false, false);
        }
    }

    @Subscribe
    public void onAuthorAvatarClicked(final AuthorAvatarClickedEvent evt) {
        navHelper.openProfile("", evt.userId, false, false);
    }

    @Subscribe
    public void onAuthorNameClicked(final AuthorNameClickedEvent evt) {
        navHelper.openProfile("", evt.userId, false, false);
    }

    @Subscribe
    public void onPostImageClick(PostImageClickEvent event) {
        FeedItem post = event.post;
        // Only an NSFW post viewed while logged out is queued with its tag and redirects to
        // welcome with referrer nsfw; a null post falls through to tracking and opening the images
        // at the event's position.
        if (post != null && post.isNsfw() && !isLoggedIn()) {
            navHandler.queueEvent(event, event.tag);
            navHelper.openWelcomeWithReferrer("nsfw", event.postId);
        } else {
            getTracker().onResult("PostCounter", "TapPhoto", event.postId);
            navHelper.openPostImages(event.postId, event.position);
        }
    }

    @Subscribe
    public void onVoteFailResponse(VoteFailResponseEvent event) {
        // onVoteDone runs whether or not a toast is shown, so an empty error message still reaches
        // it.
        this.showDelayedToast(event.errorMessage, Toast.LENGTH_SHORT);
        this.postActions.onVoteDone();
    }

    @Subscribe
    public void onCommentSystemPostClickEvent(CommentSystemPostClickEvent event) {
    }

    @Subscribe
    public void onVideoReplyPostClickEvent(VideoReplyPostClickEvent event) {
        navHelper.ignore(event.postId, "");
    }

    @Subscribe
    public void onUserProfileEvent (UserProfileEvent event) {
        // navHelper is null-checked only in this handler; the profile opens with the event's user
        // id and username.
        if(navHelper != null) {
            navHelper.openProfile(event.userId, event.username, false, false);
        }
    }

    private void sharePost(String postId) {
        // A post missing from the API service means no tracking and no share dialog.
        PostItem2 p = this.getApiService().getPost(postId);
        if (p != null) {
            String chooserLabel = this.activity.getString(2131296521);
            // The caption is the title plus a newline, e.g. title Sunset gives Sunset followed by
            // a newline, or empty when the title is null or empty; tracking runs before the share
            // dialog opens with a fixed chooser label and the post URL.
            String caption = TextUtils.isEmpty(p.getTitle()) ? "" : p.getTitle() + "\n";
            this.getTracker().onResult("PostCounter", "SharePost", postId);
            this.activity.getDialogHelper().showPostShareDialog(chooserLabel, caption, p.getUrl());
        }
    }
}
