/*
 * Stores a login request's bundle for replay on the delegate's next start and asks the host to log
 * in. A cancelled login runs the reply-click path with id -1 and empty text.
 */
package unnamed;

import android.os.Bundle;

import com.evmevo.android.comments.CommentSystem;
import com.evmevo.android.comments.otto.integration.RequestLoginEvent;

class LoginCallbacks implements CommentSystem.LoginListener {
	final CommentListingDelegate owner;

	LoginCallbacks(CommentListingDelegate owner) {
		this.owner = owner;
	}

	@Override
	public void onLoginRequested(Bundle bundle) {
		owner.pendingBundle = bundle;

		final String ref = owner.pendingBundle.getString("login_referrer_type");
		final String refId = owner.pendingBundle.getString("login_referrer_object_id");

		// The scope is set first so the login event is posted on the bundle's scope.
		owner.setScope(bundle.getString("scope"));
		EventBus2.post(owner.getScope(), new RequestLoginEvent(ref, refId));
	}

	@Override
	public void onLoginCancelled() {
		owner.onReplyClicked(-1, "");
	}
}
