/*
 * Relays the listing fragment's callbacks to the delegate. A published item goes through
 * onReplyClicked, which may post a write event or show why commenting is blocked. Each of the
 * three user callbacks posts one event on the delegate's scope as it stands at the time of the
 * call.
 */
package unnamed;

import com.evmevo.android.comments.otto.integration.AuthorAvatarClickedEvent;
import com.evmevo.android.comments.otto.integration.AuthorNameClickedEvent;
import com.evmevo.android.comments.otto.integration.MentionedUserClickedEvent;
import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

class ListingCallbacks implements AbstractCommentSystemListingFragment.Listener {
	final CommentListingDelegate owner;

	ListingCallbacks(CommentListingDelegate owner) {
		this.owner = owner;
	}

	@Override
	public void onItemPublished(long commentId, String text) {
		owner.onReplyClicked(commentId, text);
	}

	@Override
	public void onItemRemoved(String userId) {
		EventBus2.post(owner.getScope(), new AuthorNameClickedEvent(userId));
	}

	@Override
	public void onItemHidden(String userId) {
		EventBus2.post(owner.getScope(), new AuthorAvatarClickedEvent(userId));
	}

	@Override
	public void onItemUpdated(String userId, String userName) {
		EventBus2.post(owner.getScope(), new MentionedUserClickedEvent(userId, userName));
	}
}
