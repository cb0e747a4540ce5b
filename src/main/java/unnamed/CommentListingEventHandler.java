/*
 * Handles event-bus events from the comment screen. Login requests send the user to the welcome
 * screen. Add-comment requests call purchaseItem only when the account balance covers the coin
 * cost supplied by the listing fragment. Create responses clear scoped state, track coin sends and
 * refresh the list, and user clicks open profiles. The listing fragment is held through a weak
 * reference set by setListingFragment and checked before each use. setSourceInfo supplies the
 * group and post ids used for purchases and by subclasses.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.component.group.comment.fragment.GroupCommentListingFragment;
import com.lordelio.android.chat.otto.actionbar.AbPostClickedEvent;
import com.lordelio.android.chat.otto.group.CommentBarShownHiddenEvent;
import com.lordelio.android.chat.otto.msg.TriggerStartChatEvent;
import com.lordelio.android.chat.otto.post.OpenCommentSortDialogEvent;
import com.lordelio.android.chat.otto.post.PostMediaPlayerClickedEvent;
import com.lordelio.android.group.core.otto.response.CoinBalanceResponseEvent;
import com.lordelio.android.group.core.otto.response.CommentCreateResponseEvent;
import com.evmevo.android.comments.otto.RequestAddCommentEvent;
import com.evmevo.android.comments.otto.integration.AuthorAvatarClickedEvent;
import com.evmevo.android.comments.otto.integration.AuthorNameClickedEvent;
import com.evmevo.android.comments.otto.integration.MentionedUserClickedEvent;
import com.evmevo.android.comments.otto.integration.RequestLoginEvent;
import com.evmevo.android.comments.otto.integration.SwitchToListEvent;
import com.evmevo.android.comments.otto.integration.SwitchToWriteEvent;
import com.evmevo.android.comments.ui.dialog.SortCommentDialog;
import com.evmevo.android.comments.ui.fragment.CommentSystemAddFragment;
import com.evmevo.android.lib.ui.group.otto.BaseEvent;

import java.lang.ref.WeakReference;
import com.squareup.otto.Subscribe;

public class CommentListingEventHandler extends ToastPresenter {
    protected String postId;
    protected String groupId;
    protected String postTitle;

    boolean commentPending;
    private boolean mediaPlayerPlaying = true;
    DefaultFragmentProvider fragmentProvider;
    BaseActivity activity;
    AppNavigator navHelper;
    /**
     * Weak so the handler does not keep the listing fragment alive; it is null until
     * setListingFragment runs and get() may return null later, so every reader checks both.
     */
    private WeakReference<GroupCommentListingFragment> listingFragmentRef;
    PendingActionHandler navHandler;

    public CommentListingEventHandler(BaseActivity activity, DefaultFragmentProvider fragmentProvider) {
        this.activity = activity;
        this.navHelper = activity.getNavHelper();
        this.fragmentProvider = fragmentProvider;
        this.navHandler = new PendingActionHandler(this.navHelper);
        this.commentPending = false;
        addListener(this.navHandler);
    }

    /**
     * groupId is passed to purchaseItem and postId is the event bus key used by
     * CommentListingWriteHandler, so this must be called before that subclass starts.
     */
    public void setSourceInfo(String groupId, String postId, String postTitle) {
        this.groupId = groupId;
        this.postId = postId;
        this.postTitle = postTitle;
    }

    public void setListingFragment(GroupCommentListingFragment fragment) {
        this.listingFragmentRef = new WeakReference<>(fragment);
    }

    @Subscribe
    public void onSwitchToWrite(SwitchToWriteEvent evt) {
    }

    @Subscribe
    public void onSwitchToList(SwitchToListEvent evt) {
    }

    @Subscribe
    public void onRequestLogin(RequestLoginEvent evt) {
        BaseEvent request = new BaseEvent();
        request.setIds(evt.userName, null);
        // Short-circuit: checkLogin runs only for a logged-in user, with a request carrying the
        // event's userName; a logged-out user or a rejected check opens the welcome screen with
        // userName and pageTag.
        boolean accepted = isLoggedIn() && AppController.getInstance().getAppData().checkLogin(request, null, false);
        if (!accepted) {
            navHelper.openWelcomeWithReferrer(evt.userName, evt.pageTag);
        }
    }

    @Subscribe
    public void onAbPostClicked(AbPostClickedEvent evt) {
        BaseActivity baseActivity = this.activity;
        try {
            // Looked up by the commentBar container id; a missing fragment or one of another type
            // leaves the activity untouched and sets no result.
            Fragment f = getAddCommentFragment();
            if(f != null && f instanceof CommentSystemAddFragment) {

                // RESULT_OK is set whether or not the comment was added, but the activity finishes
                // only when it was; any exception from lookup or submit shows a toast and the
                // activity stays open.
                boolean added = ((CommentSystemAddFragment)f).submitComment();
                baseActivity.setResult(Activity.RESULT_OK, null);

                if (added) {
                    getTracker().trackAction("comment:create");
                    baseActivity.finish();
                }
            }
        }
        catch (Exception e){
            showToast("Unable to create comment.");
        }

    }

    @Subscribe
    public void onCommentBarShownHiddenEvent(CommentBarShownHiddenEvent event) {
        // The fragment is told the bar is hidden when event.shown is false and the reverse;
        // nothing happens if the fragment is gone.
        GroupCommentListingFragment listingFragment = listingFragmentRef == null ? null : listingFragmentRef.get();
        if (listingFragment != null) {
            listingFragment.notifyCommentsChanged(!event.shown);
        }
    }

    @Subscribe
    public void onRequestAddCommentEvent(final RequestAddCommentEvent evt) {
        if (activity == null) return;

        getTracker().trackAction("comment:create");

        // Tracking above has already run, so a request without a pending comment is still counted
        // as comment:create, while a null activity returns before any tracking.
        if (evt.pendingComment == null) return;

        evt.pendingComment.getComment();
        GroupCommentListingFragment listingFragment = listingFragmentRef == null ? null : listingFragmentRef.get();
        // The coin cost comes from the listing fragment; a missing fragment and a null return both
        // mean a cost of 0.0.
        Float coin = listingFragment == null ? null : listingFragment.requestCommentUpdates();
        if (coin == null) {
            coin = 0.0f;
        }

        // The purchase goes ahead only when the balance covers the cost, e.g. balance 5 and cost 3
        // purchases with the pending comment's id, groupId and the provider's scope, while balance
        // 2 and cost 3 shows the snackbar instead.
        if (getAccountStore().getAvailableBalance() >= coin) {
            AppController.getInstance().getProfile().purchaseItem(evt.pendingComment.getId(), coin, groupId, fragmentProvider.getScope());

        } else {
            // The snackbar's click listener calls back onNavigateClicked on this handler, which
            // opens the badge rules link.
            SnackbarHelper.makeSnackbar(activity, NavClickListener.create(this),
                    2131296918, 2131296922, 2131689779, 2131689778).show();
        }
    }

    /**
     * Reached through NavClickListener; does nothing when navHelper is null.
     */
    void onNavigateClicked(final View v) {
        if (navHelper != null) {
            navHelper.openBadgeRulesLink();
        }
    }

    @Subscribe
    public void onCommentCreateResponseEvent(final CommentCreateResponseEvent p) {
        if (p.success) {
            // On success the scoped state for the provider's scope is cleared before any coin
            // tracking.
            AppController.getInstance().getProfile().clearScopedState(fragmentProvider.getScope());
            PostDetail postDetail = p.post == null ? null : PostDetail.of(p.post);
            if (postDetail != null && !postDetail.isAnonymous()) {
                postDetail.getOwnerName();
            }
            // A null coins value counts as 0, and tracking is posted to the main looper only for a
            // positive count, e.g. coins 3 posts a CoinSendSuccessRunnable with the post id and 3.
            int coin = p.coins == null ? 0 : p.coins;
            String postId = p.post == null ? null : p.post.getPostId();
            if (coin > 0) {
                new Handler(Looper.getMainLooper()).post(new CoinSendSuccessRunnable(this, postId, coin));
            }

        } else {
            // Failures show the server message, or the default text when that message is null or
            // empty.
            String msg = TextUtils.isEmpty(p.message) ? "Unable to create comment." : p.message;
            showToast(msg);
        }
        // The list is refreshed after both success and failure, provided the fragment is still
        // reachable.
        GroupCommentListingFragment listingFragment = listingFragmentRef == null ? null : listingFragmentRef.get();
        if (listingFragment != null) {
            listingFragment.refreshCommentView();
        }

    }

    @Subscribe
    public void onCoinBalanceResponseEvent(CoinBalanceResponseEvent p) {
        getAccountStore().getAvailableBalance();
    }

    @Subscribe
    public void onMentionedUserClickedEvent(MentionedUserClickedEvent event) {
        // Every '@' is removed, e.g. "@user1" becomes "user1", and the event object itself is
        // changed, so later subscribers see the stripped id; a null userId throws here.
        event.userId = event.userId.replace("@", "");
        navHelper.openProfile("", event.userId, false, false);
    }

    @Subscribe
    public void onAuthorAvatarClicked(AuthorAvatarClickedEvent evt) {
        navHelper.openProfile("", evt.userId, false, false);
    }

    @Subscribe
    public void onAuthorNameClicked(AuthorNameClickedEvent evt) {
        navHelper.openProfile("", evt.userId, false, false);
    }

    @Subscribe
    public void onTriggerStartChat(TriggerStartChatEvent event) {
        if (event.userId == null) {
            return;
        }

        if (event.userId.equals(getNetworkHelper().getAccountId())) {
            return;
        }
    }

    @Subscribe
    public void onPostMediaPlayerClickedEvent(PostMediaPlayerClickedEvent event) {
        // Remembers the last reported playing state for onFirstResume.
        mediaPlayerPlaying = event.playing;
    }

    @Subscribe
    public void onOpenCommentSortingDialog(OpenCommentSortDialogEvent event) {
        GroupCommentListingFragment listingFragment = listingFragmentRef == null ? null : listingFragmentRef.get();
        if (listingFragment != null) {
            // The dialog opens with the event's sort key and the fragment's current order; any
            // exception from creating or showing it is swallowed, and no dialog appears.
            int commentOptionType = listingFragment.getOrder();
            try {
                SortCommentDialog.newInstance(event.sortKey, commentOptionType).show(listingFragment.getChildFragmentManager(), null);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * The flag starts true, so the first call stops the current player even without a prior media
     * event; after that it stops the player only if a click event has reported playing again.
     */
    public void onFirstResume() {
        if (mediaPlayerPlaying) {
            mediaPlayerPlaying = false;
            PlayerViewManager.stopCurrent();
        }
    }

    private boolean isLoggedIn() {
        return AppController.getInstance().getAppData().isLoggedIn();
    }

    /**
     * Protected so subclasses can change where the write bar fragment is found; onAbPostClicked
     * relies on it.
     */
    protected Fragment getAddCommentFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.commentBar);
    }
}
