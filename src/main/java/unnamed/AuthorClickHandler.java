/*
 * Turns comment-module events into navigation. Login requests open the welcome screen, and clicks
 * on another user's avatar or name start a chat with that user. The handler listens on EventBus2
 * only between onResume and onPause. When logged in, startChat opens the chat at once if the user
 * is known; otherwise it fetches the profile and waits for a UserProfileResponseEvent whose
 * timestamp matches the stored request id, then retries. Logged-out clicks are handed to
 * profileLoader, which the constructor adds as a listener, and then the welcome screen opens.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.msg.TriggerStartChatEvent;
import com.lordelio.android.chat.otto.search.SearchResultEvent;
import com.lordelio.android.group.core.otto.response.UserProfileResponseEvent;
import com.squareup.otto.Subscribe;
import com.evmevo.android.comments.otto.integration.AuthorAvatarClickedEvent;
import com.evmevo.android.comments.otto.integration.AuthorNameClickedEvent;
import com.evmevo.android.comments.otto.integration.RequestLoginEvent;

public class AuthorClickHandler extends ToastPresenter {

    BaseActivity activity;
    AppNavigator navHelper;
    PendingActionHandler profileLoader;
    String source;
    /**
     * Set after the first "sending" toast and never cleared here, so each handler shows that toast
     * at most once.
     */
    boolean toastShown;
    /**
     * Timestamp of the latest profile fetch. Responses that carry any other timestamp are ignored,
     * so only the newest request can trigger a retry.
     */
    long pendingRequestId = 0;
    /**
     * User whose chat is waiting for a profile response; null or empty means nothing is pending.
     */
    String pendingAuthor;

    public AuthorClickHandler(BaseActivity activity, String tag) {
        this.activity = activity;
        navHelper = activity.getNavHelper();
        profileLoader = new PendingActionHandler(navHelper);
        source = tag;
        toastShown = false;

        addListener(profileLoader);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so bus events reach this handler only while it is
        // resumed.
        EventBus2.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus2.unregister(this);
    }

    @Subscribe
    public void onRequestLogin(RequestLoginEvent e) {
        navHelper.openWelcome();
    }

    @Subscribe
    public void onAuthorAvatarClicked(AuthorAvatarClickedEvent e) {
        // Clicks on the signed-in user's own avatar are ignored; TextUtils.equals also treats two
        // nulls as equal.
        if (!TextUtils.equals(e.userId, getNetworkHelper().getUsernameOrNull())) {
            openProfile(e.userId);
        }
    }

    @Subscribe
    public void onAuthorNameClicked(AuthorNameClickedEvent e) {
        if (!TextUtils.equals(e.userId, getNetworkHelper().getUsernameOrNull())) {
            // The channel id is read from the extras under "channel_id", and is 0 when the event
            // has no extras.
            openChatWithChannel(e.userId, e.extras == null ? 0 : e.extras.getLong("channel_id"));
        }
    }

    @Subscribe
    public void onTriggerStartChat(TriggerStartChatEvent e) {
        // A null user id is dropped before it is compared with the current username.
        if (e.userId != null && !e.userId.equals(getNetworkHelper().getUsernameOrNull())) {
            openProfile(e.userId);
        }
    }

    private void openProfile(String userId) {
        startChat(userId, false, 0);
    }

    private void openChatWithChannel(String userId, long channelId) {
        startChat(userId, false, channelId);
    }

    private void startChat(String userId, boolean fallback, long channelId) {
        if (isLoggedIn()) {
            getFeedStore().refreshState();

            // Unknown users get their profile requested first; the response retries this call.
            // A known user's chat opens on the jid its profile stored.
            UserProfile2 user = getApiService().getPostManager().findOrCreateUser("", userId);
            if (user != null) {
                ChatStore.getInstance().createRoom(getFeedStore().getAccount(), user.getCoverUrl(), user.getSignature());
                navHelper.openMessage(user.getCoverUrl(), null);
            } else {
                if (!toastShown) {
                    showToast(R.string.g_ui_clone_sending);
                    toastShown = true;
                }

                // Each new fetch overwrites the pending author and request id, so a response to an
                // earlier request no longer matches.
                pendingAuthor = userId;
                this.pendingRequestId = Clock.now();

                AppController.getInstance().getProfile().fetchUsers(null, StringUtil.singletonList(pendingAuthor), pendingRequestId);
            }

        } else {
            // The user id goes to profileLoader, the same object registered as a listener in the
            // constructor, before the welcome screen opens.
            profileLoader.startChat(userId);
            navHelper.openWelcome();
        }
    }

    @Subscribe
    public void onUserProfileResponseEvent(UserProfileResponseEvent e) {
        // A response is acted on only while an author is pending and only when its timestamp
        // equals the latest request id. The retry runs startChat again, and pendingAuthor is
        // cleared afterwards.
        if (!TextUtils.isEmpty(pendingAuthor)) {
            TimedEvent event = e.response;
            if (event != null && event.timestamp == this.pendingRequestId) {
                openProfile(pendingAuthor);
                pendingAuthor = null;
            }
        }
    }

    @Subscribe
    public void onSearchResult(SearchResultEvent e) {
    }

    private boolean isLoggedIn() {
        return AppController.getInstance().getAppData().isLoggedIn();
    }

    private void showToast(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_LONG).show();
    }

}
