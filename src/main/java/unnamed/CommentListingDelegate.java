/*
 * Ties a comment listing screen's lifecycle to a CommentDataManager: the manager is created in
 * onCreate, attached with the scope and login listener in onStart, and detached in onStop. A login
 * request or queueWriteAction stores an action in pendingBundle. The next onStart replays it if
 * the user is logged in, or drops it otherwise. Fragment and login callbacks come back through
 * ListingCallbacks and LoginCallbacks and mostly become bus events on the current scope.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.evmevo.android.comments.CommentSystem;
import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.otto.integration.SwitchToWriteEvent;
import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

public abstract class CommentListingDelegate extends LifecycleDispatcher {
	private FragmentActivity activity;
	private CommentDataManager tracker;
	private Bundle extras;
	private AbstractCommentSystemListingFragment.Listener listingCallbacks = new ListingCallbacks(this);
	private CommentSystem.LoginListener loginCallbacks = new LoginCallbacks(this);

	/**
	 * Package-visible so LoginCallbacks can set it; holds either a write action or the bundle
	 * given to onLoginRequested.
	 */
	Bundle pendingBundle;

	public CommentListingDelegate(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onStart, onStop and onReplyClicked use tracker without a null check, so onCreate must
		// run before them.
		tracker = new CommentDataManager();
	}

	@Override
	public void onStart() {
		super.onStart();
		CommentSystem.getInstance().setActiveKey(getEventKey());
		tracker.setLoginListener(loginCallbacks);
		tracker.attach(activity, getScope());
		// Runs after attach, so resumeAfterLogin and openFragment act on an attached tracker.
		replayPending();
	}

	@Override
	public void onStop() {
		super.onStop();
		tracker.setLoginListener((CommentSystem.LoginListener) null);
		tracker.detach(getScope());
	}

	@Override
	public void onDetach() {
		super.onDetach();
		pendingBundle = null;
	}

	private void replayPending() {

		if (isLoggedIn()) {
			if (pendingBundle != null) {
				tracker.resumeAfterLogin();
				// A write action switches to writing with the saved comment id and text; any other
				// bundle, such as a login bundle, goes to openFragment unchanged.
				if ("pending_action_write".equals(pendingBundle.getString("pending_action"))) {
					EventBus2.post(getScope(), new SwitchToWriteEvent(pendingBundle.getLong("comment_id"), pendingBundle.getString("prefill")));
				} else {
					tracker.openFragment(activity, activity.getSupportFragmentManager(), pendingBundle);
				}
				// Cleared after replay so a later onStart does not run it twice.
				pendingBundle = null;
			}
		} else {
			// Logged out: the action is discarded, not kept for a later start.
			if (pendingBundle != null) {
				pendingBundle = null;
			}
		}

		attachListing();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		detachListing();
	}

	@Override
	public void onSaveState(Bundle outState) {
		super.onSaveState(outState);
		if (pendingBundle != null) {
			// Merged key by key into outState, so pending_action, comment_id and prefill sit
			// beside whatever else the host saves.
			outState.putAll(pendingBundle);
		}
	}

	/**
	 * queue a pending write action
	 */
	public void queueWriteAction(long commentId, String text) {
		pendingBundle = new Bundle();
		pendingBundle.putString("pending_action", "pending_action_write");
		pendingBundle.putLong("comment_id", commentId);
		pendingBundle.putString("prefill", text);
	}

	public void setScope(String scope) {
		if (extras == null) {
			extras = new Bundle();
		}
		extras.putString("scope", scope);
	}

	/**
	 * open a listing, the bundle is picked by the sign of direction
	 */
	public void openListing(String targetType, int direction, String targetId) {
		// Returns silently before onCreate has made the tracker or when there is no activity.
		if (tracker == null || activity == null) return;

		Bundle bundle;
		// Only the sign matters: direction 2 opens forNext, -1 forPrevious, 0 forCurrent.
		if (direction > 0) {
			bundle = ListingBundles.forNext(targetType, targetId);
		} else if (direction < 0) {
			bundle = ListingBundles.forPrevious(targetType, targetId);
		} else {
			bundle = ListingBundles.forCurrent(targetType, targetId);
		}

		tracker.openFragment(activity, activity.getSupportFragmentManager(), bundle);
	}

	public String getScope() {
		// null until setScope has been called at least once.
		return extras == null ? null : extras.getString("scope");
	}

	/**
	 * switch to writing, or show why commenting is not possible now
	 */
	public void onReplyClicked(long commentId, String text) {
		// With comments already pending, the user goes straight to writing and canComment is not
		// checked.
		if (hasPendingComments()) {
			EventBus2.post(getScope(), new SwitchToWriteEvent(commentId, text));
			return;
		}

		if (tracker.canComment()) {
			EventBus2.post(getScope(), new SwitchToWriteEvent(commentId, text));
		} else {
			final String hint = tracker.getBlockedMessage();
			Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();

			// The toast shows the tracker's reason first, then handleBlocked lets the tracker act
			// on the blocked state.
			tracker.handleBlocked();
		}
	}

	private boolean hasPendingComments() {
		return (tracker.getPendingCount() > 0);
	}


	private void attachListing() {
		Fragment listingFragment = getListingFragment();
		// Only fragments of this listing type receive the callbacks; any other fragment, or none,
		// is left alone.
		if (listingFragment != null && listingFragment instanceof AbstractCommentSystemListingFragment) {
			((AbstractCommentSystemListingFragment) listingFragment).setListener(listingCallbacks);
		}
	}

	private void detachListing() {
		Fragment listingFragment = getListingFragment();
		if (listingFragment != null && listingFragment instanceof AbstractCommentSystemListingFragment) {
			((AbstractCommentSystemListingFragment) listingFragment).setListener(null);
		}
	}

	public AbstractCommentSystemListingFragment.Listener getListingCallbacks() {
		return listingCallbacks;
	}

	/**
	 * Callback for the first fetch of a listing that was just put in place: once its comments
	 * arrive the fragment is in the container, and it gets the listing callbacks.
	 */
	public FetchCallback getCommentRequest() {
		return new FetchCallback() {
			@Override
			public void onResult(Intent intent) {
				attachListing();
			}
		};
	}

	public FragmentActivity getActivity() {
		return activity;
	}

	protected abstract String getEventKey();

	protected abstract Fragment getListingFragment();

	protected abstract boolean isLoggedIn();

    /** A vote from a comment row: positive likes, negative dislikes, on the local comment of that id. */
    public void voteComment(String commentId, int vote, String postUrl) {
        // Works on the local comment only; an unknown id or a vote of 0 changes nothing.
        Comment comment = CommentDatabase.getInstance().getComment(commentId);
        if (comment == null) {
            return;
        }
        if (vote > 0) {
            CommentDatabase.getInstance().like(comment);
        } else if (vote < 0) {
            CommentDatabase.getInstance().dislike(comment);
        }
    }
}
