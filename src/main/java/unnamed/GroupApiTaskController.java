/*
 * Turns app requests (login and tokens, feeds and lists, posts, groups, coins, uploads, search)
 * into Intents that start one of five background services, each carrying an int "command" extra
 * plus request-specific extras. Most request methods first call ensureLoggedIn, which at intervals
 * queues a token sync or posts a login-request event, then build an intent through a factory that
 * picks the target service, fill in extras, and pass it to startTask. Request methods return
 * nothing; the scope, list-key and request-key extras many of them carry are what the receiving
 * services get to tag their work. Two static flags shared by all instances change delivery:
 * priorityMode moves priority requests from ApiTaskService to PriorityTaskService, and
 * deferredStart makes startTask postpone every launch in 1500 ms steps until it is cleared.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lordelio.android.group.core.otto.RequestLoginGroupEvent;
import com.lordelio.android.group.core.worker.service.ApiTaskService;
import com.lordelio.android.group.core.worker.service.PreloadTaskService;
import com.lordelio.android.group.core.worker.service.PriorityTaskService;
import com.lordelio.android.group.core.worker.service.TokenTaskService;
import com.lordelio.android.group.core.worker.service.UploadTaskService;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * An instance is bound to one Context for building and starting intents, and its only other state
 * is the lazily built scheduler; the login-check time and both routing flags are static, so every
 * instance shares them.
 */
public class GroupApiTaskController {
    /**
     * Serves both as the Intent source and as the object that starts services; when it is null,
     * intents are still built but startTask logs and drops each one instead of throwing.
     */
    private Context context;
    /**
     * Clock reading of the last time ensureLoggedIn acted; static, so one throttle covers every
     * controller instance. It is set only when a token sync is queued or a login event is posted.
     */
    private static long lastCheckTime = 0;

    /**
     * Read in createPriorityIntent at build time, so changing it affects only intents built
     * afterwards; intents already waiting in a scheduler keep the service they were built for.
     */
    private static boolean priorityMode = false;
    /**
     * While true, startTask postpones launches; since a postponed launch re-enters startTask, it
     * is delayed again every 1500 ms for as long as this stays true.
     */
    private static boolean deferredStart = false;
    /**
     * Created on the first deferred launch and kept for the instance's lifetime, with 32 core
     * threads; each instance that defers gets its own pool.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Static switch that applies to every instance; createPriorityIntent is the only reader.
     */
    public static void setPriorityMode(boolean isPriority) {
        priorityMode = isPriority;
    }

    /**
     * Clearing the flag does not start waiting launches at once; each goes out on its next 1500 ms
     * tick, when startTask checks the flag again.
     */
    public static void setDeferredStart(String from, boolean isDeferred) {
        deferredStart = isDeferred;
    }

    public static boolean isDeferredStart() {
        return deferredStart;
    }

    /**
     * Stores the context as given; the null check happens in startTask, not here.
     */
    public GroupApiTaskController(Context context) {
        this.context = context;
    }

    /**
     * Same as issueLogin with invoke false, so the login command is sent with force false.
     */
    public void login(String session) {
        issueLogin(session, false);
    }

    /**
     * Replays the stored credentials instead of taking them as arguments: the session argument
     * only travels as the push_token extra and invoke as force. Both the stored login method and
     * the decrypted secret must be non-empty; the username may be empty and is sent as it is.
     * Without them the stored session is reset and a fresh token is requested (command 100)
     * instead.
     */
    public void issueLogin(String session, boolean invoke) {
        String loginIdentity = getUserSession().getLoginUsername();
        String password = getUserSession().decryptUserSecret();
        String loginMethod = getUserSession().getLoginMethod();
        if (!TextUtils.isEmpty(loginMethod) && !TextUtils.isEmpty(password)) {
            // Command 101 is queued before the social-account step, so with deferral off the two
            // service starts happen in that order.
            issueAuthLogin(loginMethod, loginIdentity, password, session, invoke);

            // The stored user-info type must equal the method just used; for example method
            // facebook with info type facebook also sends the stored verify token through command
            // 901, while an empty or different type sends nothing more.
            String sessionMethod = getUserSession().getUserInfoType();
            String token = getUserSession().getVerifyToken();
            if (!TextUtils.isEmpty(sessionMethod) && TextUtils.equals(sessionMethod, loginMethod)) {
                connectSocialAccount(loginMethod, token);
            }
        } else {
            // the secret itself is never logged, only whether one is present
            AppCore.getDefaultInstance().getApiLogger().log("AUTH", "API_LOG", "empty issueLogin: loginMethod=" + loginMethod + ", id=" + loginIdentity + ", secret=" + (TextUtils.isEmpty(password) ? "" : "***"));
            // The reset runs synchronously before the command 100 intent is even built, so that
            // request is queued only after the session manager has been cleared.
            AppCore.getDefaultInstance().getSessionManager().reset();
            requestTokenRefresh();
        }
    }

    /**
     * Non-forced token sync; this is what ensureLoggedIn queues while the token is still valid.
     */
    public void refreshSession() {
        refreshSessionForced(false);
    }

    /**
     * The push-token slot is left null here; only callers that call syncTokens directly can send
     * one.
     */
    public void refreshSessionForced(boolean force) {
        String localKey = getUserSession().getAccessToken();
        String remoteToken = getUserSession().getChatToken();
        syncTokens(localKey, null, remoteToken, force);
    }

    /**
     * Command 102 on TokenTaskService. All four values are put even when null, so the service sees
     * each key present, possibly with a null value.
     */
    public void syncTokens(String localKey, String deviceToken, String remoteToken, boolean force) {
        Intent intent = createTokenIntent(102);
        intent.putExtra("token", localKey);
        intent.putExtra("push_token", deviceToken);
        intent.putExtra("force", force);
        intent.putExtra("chat_token", remoteToken);
        startTask(intent);
    }

    /**
     * Command 100 with no extras besides the command; issueLogin falls back to it when no stored
     * credentials can be replayed.
     */
    public void requestTokenRefresh() {
        Intent intent = createTokenIntent(100);
        startTask(intent);
    }

    /** Ends the session on the server (command 103), with the token of the session now ending. */
    public void logout(String userId) {
        // Unlike most requests this skips ensureLoggedIn, so logging out never queues a token sync
        // or posts a login event of its own.
        Intent intent = createTokenIntent(103);
        intent.putExtra("user_id", userId);
        intent.putExtra("token", getUserSession().getAccessToken());
        startTask(intent);
    }

    /**
     * Only issueLogin calls this, and only after checking that loginMethod and password are
     * non-empty; the decrypted secret travels in auth_data.
     */
    private void issueAuthLogin(String loginMethod, String loginIdentity, String password, String deviceToken, boolean force) {
        Intent intent = createTokenIntent(101);
        intent.putExtra("login_method", loginMethod);
        intent.putExtra("auth_id", loginIdentity);
        intent.putExtra("auth_data", password);
        intent.putExtra("push_token", deviceToken);
        intent.putExtra("force", force);
        startTask(intent);
    }

    /**
     * Command 104; it skips ensureLoggedIn, so registering never queues a token sync or a login
     * prompt.
     */
    public void registerAccount(String loginIdentity, String password, String fullName, String pushToken) {
        Intent intent = createTokenIntent(104);
        intent.putExtra("auth_id", loginIdentity);
        intent.putExtra("auth_data", password);
        intent.putExtra("full_name", fullName);
        intent.putExtra("push_token", pushToken);
        startTask(intent);
    }

    public void sendPushToken(String pushToken) {
        ensureLoggedIn();

        Intent intent = createTokenIntent(105);
        intent.putExtra("push_token", pushToken);
        // ensureLoggedIn only queues a sync and returns at once, so this reads and sends the
        // access token stored at call time, not a refreshed one.
        intent.putExtra("user_token", getUserSession().getAccessToken());
        startTask(intent);
    }

    /**
     * Command 108 on TokenTaskService; data is passed through unchanged as scope.
     */
    public void connectAccount(String loginMethod, String loginIdentity, String password, String data) {
        ensureLoggedIn();
        Intent intent = createTokenIntent(108);
        intent.putExtra("method", loginMethod);
        intent.putExtra("auth_id", loginIdentity);
        intent.putExtra("auth_secret", password);
        intent.putExtra("scope", data);
        startTask(intent);
    }

    /**
     * Command 109; activeDisconnect is sent under will_logout.
     */
    public void disconnectAccount(String loginMethod, boolean activeDisconnect, String data) {
        ensureLoggedIn();
        Intent intent = createTokenIntent(109);
        intent.putExtra("method", loginMethod);
        intent.putExtra("will_logout", activeDisconnect);
        intent.putExtra("scope", data);
        startTask(intent);
    }

    /**
     * Command 112 on TokenTaskService with both passwords as extras.
     */
    public void changePassword(String currentPassword, String newPassword, String data) {
        ensureLoggedIn();
        Intent intent = createTokenIntent(112);
        intent.putExtra("old_password", currentPassword);
        intent.putExtra("new_password", newPassword);
        intent.putExtra("scope", data);
        startTask(intent);
    }

    /**
     * Command 111, the username check, on TokenTaskService.
     */
    public void checkUsername(String username, String data) {
        ensureLoggedIn();
        Intent intent = createTokenIntent(111);
        intent.putExtra("username", username);
        intent.putExtra("scope", data);
        startTask(intent);
    }

    /**
     * Command 110 with only the email address.
     */
    public void sendEmailVerification(String email) {
        ensureLoggedIn();
        Intent intent = createTokenIntent(110);
        intent.putExtra("email", email);
        startTask(intent);
    }

    /**
     * Priority-route command 106. With no stored remote config, all three values go out as empty
     * strings rather than null.
     */
    public void sendLocation() {
        ensureLoggedIn();
        Intent intent = createPriorityIntent(106);
        String countryCode = "";
        String latitude = "";
        String longitude = "";
        MediaInfo mediaInfo = getUserSession().getRemoteConfig();
        if (mediaInfo != null) {
            // The stored location keeps the country code in thumbUrl, the latitude in url and
            // the longitude in title (GeoCodingTask, LocationService).
            countryCode = mediaInfo.thumbUrl;
            latitude = mediaInfo.url;
            longitude = mediaInfo.title;
        }

        intent.putExtra("country_code", countryCode);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        startTask(intent);
    }

    /**
     * Command 410 with only the request key; used in place of a user lookup when the lookup would
     * only be of the signed-in user.
     */
    private void fetchRequestResult(long key) {
        Intent intent = createPriorityIntent(410);
        intent.putExtra("request_key", key);
        startTask(intent);
    }

    public void fetchUsers(ArrayList<String> userIds, ArrayList<String> usernames, long key) {
        fetchUsersScoped(userIds, usernames, key, null);
    }

    public void fetchUsersScoped(ArrayList<String> userIds, ArrayList<String> usernames, long key, String scope) {
        fetchUsersWithAction(userIds, usernames, key, scope, -1);
    }

    /**
     * Short-circuits lookups of oneself: when exactly one id, or exactly one username, is
     * requested and it equals the signed-in user's, only command 410 is sent and scope and action
     * are dropped. For example userIds [42] with self id 42 gives 410, while [42, 7] or another id
     * gives 403 with both lists, scope and the action, which is -1 through the shorter overloads.
     */
    public void fetchUsersWithAction(ArrayList<String> userIds, ArrayList<String> usernames, long key, String scope, int action) {
        ensureLoggedIn();

        // Either value can be null when nobody is signed in; a null simply turns off its half of
        // the self check.
        String selfUserId = AppCore.getDefaultInstance().getSessionManager().getUserIdOrNull();
        String selfUsername = AppCore.getDefaultInstance().getSessionManager().getUsernameOrNull();

        if ((selfUserId != null && userIds != null && userIds.size() == 1 && selfUserId.equals(userIds.get(0))) ||
                (selfUsername != null && usernames != null && usernames.size() == 1 && selfUsername.equals(usernames.get(0)))) {
            fetchRequestResult(key);
        } else {
            Intent intent = createPriorityIntent(403);
            intent.putExtra("user_ids", userIds);
            intent.putExtra("usernames", usernames);
            intent.putExtra("request_key", key);
            intent.putExtra("scope", scope);
            intent.putExtra("pending_action", action);
            startTask(intent);
        }
    }

    public void fetchItem(String postId, String data) {
        ensureLoggedIn();
        Intent intent = createPriorityIntent(107);
        intent.putExtra("id", postId);
        intent.putExtra("scope", data);
        startTask(intent);
    }

    /**
     * Wraps the one id in a new list and sends it with no pending action (-1).
     */
    public void inviteSingleAccount(String accountId, int requestType, long key) {
        ArrayList<String> accounts = new ArrayList<String>();
        accounts.add(accountId);
        inviteAccounts(accounts, requestType, key);
    }

    public void inviteAccounts(ArrayList<String> accountIds, int requestType, long key) {
        inviteAccountsAction(accountIds, requestType, key, -1);
    }

    /**
     * Same self check as fetchUsersWithAction, but against getAccountId: a one-element list
     * holding one's own account id becomes command 410. Otherwise command 403 is reused, this time
     * with account_ids and invitation instead of user_ids and usernames.
     */
    public void inviteAccountsAction(ArrayList<String> accountIds, int requestType, long key, int action) {
        ensureLoggedIn();

        String selfUserId = AppCore.getDefaultInstance().getSessionManager().getAccountId();

        if (selfUserId != null && accountIds != null && accountIds.size() == 1 && selfUserId.equals(accountIds.get(0))) {
            fetchRequestResult(key);
        } else {
            Intent intent = createPriorityIntent(403);
            intent.putExtra("account_ids", accountIds);
            intent.putExtra("invitation", requestType);
            intent.putExtra("request_key", key);
            intent.putExtra("pending_action", action);
            startTask(intent);
        }
    }

    /**
     * Command 425 on ApiTaskService; the birth date goes as three separate ints, unchecked here.
     */
    public void updateProfile(String fullName, String bio, String country, int gender, int year, int month, int day) {
        ensureLoggedIn();
        Intent intent = createApiIntent(425);
        intent.putExtra("fullname", fullName);
        intent.putExtra("bio", bio);
        intent.putExtra("country", country);
        intent.putExtra("gender", gender);
        intent.putExtra("dob_year", year);
        intent.putExtra("dob_month", month);
        intent.putExtra("dob_day", day);
        startTask(intent);
    }

    /**
     * Command 404 with the photo id list as the only payload.
     */
    public void attachContentPhotos(ArrayList<String> photoIds) {
        ensureLoggedIn();

        Intent intent = createApiIntent(404);
        intent.putExtra("content_photo_ids", photoIds);
        startTask(intent);
    }

    /**
     * Commands 502 here and 503 below take the same three extras; icon is sent as filter and list
     * as scope.
     */
    public void fetchFilteredList(int icon, int limit, String list) {
        ensureLoggedIn();

        Intent intent = createApiIntent(502);
        intent.putExtra("limit", limit);
        intent.putExtra("filter", icon);
        intent.putExtra("scope", list);
        startTask(intent);
    }

    public void fetchFilteredListPage(int icon, int limit, String list) {
        ensureLoggedIn();

        Intent intent = createApiIntent(503);
        intent.putExtra("limit", limit);
        intent.putExtra("filter", icon);
        intent.putExtra("scope", list);
        startTask(intent);
    }

    /**
     * Page size: perPage(true) is 15, so a refresh asks for 15 items and a following page for 30.
     */
    private int perPage(boolean isRefresh) {
        return isRefresh ? 15 : 30;
    }

    /**
     * Signed-in user's own list on the priority route: 218 for a refresh, 219 for a next page. The
     * filter value arrives already chosen by fetchUserListWithOptions (empty, wall or all).
     */
    private void fetchListPage(String section, String userId, String orderBy, int sortType, boolean isRefresh, String data, String trackId) {
        Intent intent;
        if (isRefresh) {
            intent = createPriorityIntent(218);
        } else {
            intent = createPriorityIntent(219);
        }

        int perPage = perPage(isRefresh);
        intent.putExtra("list_key", section);
        intent.putExtra("filter", userId);
        intent.putExtra("sort", orderBy);
        intent.putExtra("scope", data);
        intent.putExtra("refresh", isRefresh);
        intent.putExtra("per_page", perPage);
        intent.putExtra("track_id", trackId);
        startTask(intent);
    }

    /**
     * Same extras as fetchListPage under commands 225 and 226; fetchUserListWithOptions uses it
     * only for the own upvote list.
     */
    private void fetchSecondaryList(String section, String userId, String orderBy, int sortType, boolean isRefresh, String data, String trackId) {
        Intent intent;
        if (isRefresh) {
            intent = createPriorityIntent(225);
        } else {
            intent = createPriorityIntent(226);
        }

        int perPage = perPage(isRefresh);
        intent.putExtra("list_key", section);
        intent.putExtra("filter", userId);
        intent.putExtra("sort", orderBy);
        intent.putExtra("scope", data);
        intent.putExtra("refresh", isRefresh);
        intent.putExtra("per_page", perPage);
        intent.putExtra("track_id", trackId);
        startTask(intent);
    }

    /**
     * Command 227 with no extras and no login check.
     */
    public void fetchDefaultList() {
        Intent intent = createApiIntent(227);
        startTask(intent);
    }

    /**
     * Shorthand with disable false, so the general path goes to ApiTaskService.
     */
    public void fetchUserList(String section, String userId, String orderBy, int sortType, boolean isRefresh, String data, String trackId, String icon) {
        fetchUserListWithOptions(section, userId, orderBy, sortType, isRefresh, data, trackId, icon, false);
    }

    /**
     * Two paths. For the signed-in user's own list with icon empty, wall, all or upvote, a
     * priority-route own-list command is sent and the method returns, whatever disable says.
     * Anything else, including another user's list or an own list with another icon, goes to
     * command 216 (refresh) or 217, on PreloadTaskService when disable is true and ApiTaskService
     * otherwise. For example own id, icon upvote and refresh true gives 225 with filter upvote and
     * per_page 15.
     */
    public void fetchUserListWithOptions(String section, String userId, String orderBy, int sortType, boolean isRefresh, String data, String trackId, String icon, boolean disable) {
        ensureLoggedIn();
        String selfUserId = AppCore.getDefaultInstance().getSessionManager().getUserIdOrNull();

        // equals is false for a null userId, so a null id always takes the general path.
        if (selfUserId != null && selfUserId.equals(userId)) {
            if (TextUtils.isEmpty(icon)) {
                fetchListPage(section, "", orderBy, sortType, isRefresh, data, trackId);
                return;
            } else if (icon.equals("wall") || icon.equals("all")) {
                fetchListPage(section, icon, orderBy, sortType, isRefresh, data, trackId);
                return;
            } else if (icon.equals("upvote")) {
                fetchSecondaryList(section, "upvote", orderBy, sortType, isRefresh, data, trackId);
                return;
            }
        }

        Intent intent;
        if (isRefresh) {
            if (disable) {
                intent = createPreloadIntent(216);
            } else {
                intent = createApiIntent(216);
            }
        } else {
            if (disable) {
                intent = createPreloadIntent(217);
            } else {
                intent = createApiIntent(217);
            }
        }

        int perPage = perPage(isRefresh);
        intent.putExtra("list_key", section);
        intent.putExtra("user_id", userId);
        intent.putExtra("sort", orderBy);
        intent.putExtra("filter", icon);
        intent.putExtra("scope", data);
        intent.putExtra("refresh", isRefresh);
        intent.putExtra("per_page", perPage);
        intent.putExtra("track_id", trackId);
        startTask(intent);
    }

    /**
     * Command 2003 on PreloadTaskService, always sent as a refresh with an empty list_key and the
     * fixed scope user-post-list-preload; the two lists go as string-array extras under user_ids
     * and list_keys, and sortType is the value that lands in per_page.
     */
    public void preloadUserPosts(ArrayList<String> groupIds, ArrayList<String> actions, String orderBy, String orderId, int sortType) {
        ensureLoggedIn();

        Intent intent = createPreloadIntent(2003);
        intent.putExtra("list_key", "");
        intent.putExtra("sort", orderBy);
        intent.putExtra("filter", orderId);
        intent.putExtra("per_page", sortType);
        intent.putExtra("scope", "user-post-list-preload");
        intent.putStringArrayListExtra("user_ids", groupIds);
        intent.putStringArrayListExtra("list_keys", actions);
        intent.putExtra("per_page", sortType);
        intent.putExtra("refresh", true);

        startTask(intent);
    }

    /**
     * Command 223 on PreloadTaskService, queued by fetchFeedPosts right after its main request.
     */
    private void requestListRefresh(String listKey) {
        Intent intent = createPreloadIntent(223);
        intent.putExtra("list_key", listKey);
        startTask(intent);
    }

    /**
     * Command 224 on PreloadTaskService, queued the same way by fetchFeedPostsAlt and
     * fetchFeedPostsSecondary.
     */
    private void requestListReload(String listKey) {
        Intent intent = createPreloadIntent(224);
        intent.putExtra("list_key", listKey);
        startTask(intent);
    }

    /**
     * Feed page request, command 214 for a refresh and 215 otherwise. A preload call (isOther)
     * goes to PreloadTaskService and is marked cancel_if_loaded; otherwise it goes to
     * ApiTaskService and a refresh request (223) for the same list key follows. The limit comes
     * from perPage. Parameters map to extras by position: notificationId is list_key, section
     * filter, orderBy and orderId filter_param and filter_value, unused goes in sort, others in
     * scope and data in track_id.
     */
    public void fetchFeedPosts(String notificationId, String section, String orderBy, String orderId, String unused, int sortType, boolean isRefresh, boolean fetchExters, boolean isOther, String others, String data) {
        ensureLoggedIn();
        Intent intent;
        if (isOther) {
            intent = createPreloadIntent(isRefresh ? 214 : 215);
        } else {
            if (isRefresh) {
                intent = createApiIntent(214);
            } else {
                intent = createApiIntent(215);
            }
        }

        int perPage = perPage(isRefresh);
        intent.putExtra("list_key", notificationId);
        intent.putExtra("filter", section);
        intent.putExtra("filter_param", orderBy);
        intent.putExtra("filter_value", orderId);
        intent.putExtra("sort", unused);
        intent.putExtra("scope", others);
        intent.putExtra("refresh", isRefresh);
        intent.putExtra("limit", perPage);
        intent.putExtra("track_id", data);
        intent.putExtra("keep_previous_items_on_refresh", fetchExters);
        intent.putExtra("is_preload_call", isOther);
        intent.putExtra("cancel_if_loaded", isOther);
        startTask(intent);

        // Only the foreground request triggers the follow-up; preloads leave it out.
        if (!isOther) {
            requestListRefresh(notificationId);
        }
    }

    /**
     * Same shape as fetchFeedPosts under commands 220 and 221, without cancel_if_loaded, and
     * followed by a reload request (224) instead of 223.
     */
    public void fetchFeedPostsAlt(String notificationId, String section, String orderBy, String orderId, String unused, int sortType, boolean isRefresh, boolean fetchExters, boolean isOther, String others, String data) {
        ensureLoggedIn();
        Intent intent;
        if (isOther) {
            intent = createPreloadIntent(isRefresh ? 220 : 221);
        } else if (isRefresh) {
            intent = createApiIntent(220);
        } else {
            intent = createApiIntent(221);
        }

        int perPage = perPage(isRefresh);
        intent.putExtra("list_key", notificationId);
        intent.putExtra("filter", section);
        intent.putExtra("filter_param", orderBy);
        intent.putExtra("filter_value", orderId);
        intent.putExtra("sort", unused);
        intent.putExtra("scope", others);
        intent.putExtra("refresh", isRefresh);
        intent.putExtra("limit", perPage);
        intent.putExtra("track_id", data);
        intent.putExtra("keep_previous_items_on_refresh", fetchExters);
        intent.putExtra("is_preload_call", isOther);
        startTask(intent);

        if (!isOther) {
            requestListReload(notificationId);
        }
    }

    /**
     * Commands 228 and 229, otherwise the same as fetchFeedPostsAlt, including the 224 follow-up.
     */
    public void fetchFeedPostsSecondary(String notificationId, String section, String orderBy, String orderId, String unused, int sortType, boolean isRefresh, boolean fetchExters, boolean isOther, String others, String data) {
        ensureLoggedIn();
        Intent intent;
        if (isOther) {
            intent = createPreloadIntent(isRefresh ? 228 : 229);
        } else if (isRefresh) {
            intent = createApiIntent(228);
        } else {
            intent = createApiIntent(229);
        }

        int perPage = perPage(isRefresh);
        intent.putExtra("list_key", notificationId);
        intent.putExtra("filter", section);
        intent.putExtra("filter_param", orderBy);
        intent.putExtra("filter_value", orderId);
        intent.putExtra("sort", unused);
        intent.putExtra("scope", others);
        intent.putExtra("refresh", isRefresh);
        intent.putExtra("limit", perPage);
        intent.putExtra("track_id", data);
        intent.putExtra("keep_previous_items_on_refresh", fetchExters);
        intent.putExtra("is_preload_call", isOther);
        startTask(intent);

        if (!isOther) {
            requestListReload(notificationId);
        }
    }

    /**
     * Commands 2000 and 2001, with preload choosing PreloadTaskService; orderId is sent as
     * collection_id and unused as sort. No follow-up request is queued, unlike the feed variants.
     */
    public void fetchCollectionPosts(String notificationId, String orderId, String unused, int sortType, boolean isRefresh, boolean fetchExtra, boolean preload, String others, String data) {
        ensureLoggedIn();

        Intent intent;
        if (preload) {
            intent = createPreloadIntent(isRefresh ? 2000 : 2001);
        } else {
            if (isRefresh) {
                intent = createApiIntent(2000);
            } else {
                intent = createApiIntent(2001);
            }
        }

        int perPage = perPage(isRefresh);
        intent.putExtra("list_key", notificationId);
        intent.putExtra("collection_id", orderId);
        intent.putExtra("sort", unused);
        intent.putExtra("scope", others);
        intent.putExtra("refresh", isRefresh);
        intent.putExtra("per_page", perPage);
        intent.putExtra("track_id", data);
        intent.putExtra("keep_previous_items_on_refresh", fetchExtra);
        intent.putExtra("is_preload_call", preload);
        startTask(intent);
    }

    /**
     * Command 3200, the same number sendFollowRequest sends for a follow, carrying an id, a type
     * and a scope.
     */
    public void sendReaction(String source, int actionType, String data) {
        ensureLoggedIn();
        startTask(createApiIntent(3200)
                .putExtra("id", source)
                .putExtra("type", actionType)
                .putExtra("scope", data)
        );
    }

    /**
     * Commands 3202 here and 3203 below send the list key under listKey, not the list_key spelling
     * the other requests use, so the receiving task has to read that key.
     */
    public void submitVote(int type, String scope, String listKey, int limit, String id) {
        ensureLoggedIn();
        startTask(createApiIntent(3202)
                .putExtra("type", type)
                .putExtra("scope", scope)
                .putExtra("listKey", listKey)
                .putExtra("limit", limit)
                .putExtra("id", id)
        );
    }

    public void submitVoteOther(int type, String scope, String listKey, int limit, String id) {
        ensureLoggedIn();
        startTask(createApiIntent(3203)
                .putExtra("type", type)
                .putExtra("scope", scope)
                .putExtra("listKey", listKey)
                .putExtra("limit", limit)
                .putExtra("id", id)
        );
    }

    /**
     * Command 3201, the same number sendFollowRequest sends for an unfollow.
     */
    public void sendReactionAlt(String source, int actionType, String data) {
        ensureLoggedIn();
        startTask(createApiIntent(3201)
                .putExtra("id", source)
                .putExtra("type", actionType)
                .putExtra("scope", data)
        );
    }

    /**
     * putListParams is positional: here the query becomes list_key, countryCode sort, list limit
     * and data scope, sent on the priority route as command 3301.
     */
    public void fetchSearchResults(String query, String countryCode, int list, boolean isRefresh, String data) {
        ensureLoggedIn();
        startTask(putListParams(createPriorityIntent(3301),
                query, countryCode, list, isRefresh, data));
    }

    /**
     * Command 3300 adds the id; the shared helper then puts countryCode in list_key, data in sort,
     * list in limit and data2 in scope.
     */
    public void fetchItemDetail(String source, String countryCode, String data, int list, boolean isRefresh, String data2) {
        ensureLoggedIn();
        startTask(putListParams(createPriorityIntent(3300).putExtra("id", source),
                countryCode, data, list, isRefresh, data2));
    }

    /**
     * Writes five extras by position, whatever the caller's variable names, and returns the same
     * intent so calls can chain.
     */
    private Intent putListParams(Intent intent, String key, String list, int limit, boolean isRefresh, String listName) {
        return intent.putExtra("list_key", key)
                .putExtra("sort", list)
                .putExtra("limit", limit)
                .putExtra("refresh", isRefresh)
                .putExtra("scope", listName);
    }

    /**
     * Pending action 0 here, unlike the -1 default of the user-fetch overloads.
     */
    public void sendUserAction(ArrayList<String> userIds, String scope) {
        sendUserActionWithType(userIds, scope, 0);
    }

    /**
     * Command 415 on ApiTaskService with the id list, scope and pending action.
     */
    public void sendUserActionWithType(ArrayList<String> source, String scope, int pendingAction) {
        ensureLoggedIn();
        Intent intent = createApiIntent(415);
        intent.putExtra("user_ids", source);
        intent.putExtra("scope", scope);
        intent.putExtra("pending_action", pendingAction);
        startTask(intent);
    }

    /** Asks for the user's post quota; the reply is posted to the scope (CreatePostQuotaResponseEvent). */
    public void checkCreatePostQuota(String scope) {
        ensureLoggedIn();
        // 412 is also what fetchScope sends, there without the login check.
        Intent intent = createApiIntent(412);
        intent.putExtra("scope", scope);
        startTask(intent);
    }

    public void clearPendingState(String scope) {
    }

    /**
     * Priority-route command 420; coinType is sent under title and coin as an int.
     */
    public void awardCoins(String userId, String coinType, int coin, String scope) {
        ensureLoggedIn();
        Intent intent = createPriorityIntent(420);
        intent.putExtra("user_id", userId);
        intent.putExtra("title", coinType);
        intent.putExtra("coin", coin);
        intent.putExtra("scope", scope);
        startTask(intent);
    }

    /**
     * Command 421; the key parameter is sent under user_id.
     */
    public void setUserSetting(String key, String scope) {
        ensureLoggedIn();
        Intent intent = createPriorityIntent(421);
        intent.putExtra("user_id", key);
        intent.putExtra("scope", scope);
        startTask(intent);
    }

    /** Approves or rejects the chat request the user sent (command 426). */
    public void answerChatRequest(String userId, boolean approve, String scope) {
        ensureLoggedIn();
        Intent intent = createPriorityIntent(426);
        intent.putExtra("user_id", userId);
        intent.putExtra("approve", approve);
        intent.putExtra("scope", scope);
        startTask(intent);
    }

    /**
     * Command 422 carries only the user id and scope.
     */
    public void unfollowUser(String key, String scope) {
        ensureLoggedIn();
        Intent intent = createPriorityIntent(422);
        intent.putExtra("user_id", key);
        intent.putExtra("scope", scope);
        startTask(intent);
    }

    public void fetchUserPosts(String listKey, String filter, int limit, boolean refresh, String scope) {
        fetchUserPostsFiltered(listKey, filter, limit, refresh, scope, null);
    }

    /**
     * Command 423; through fetchUserPosts userIds is null and is still put as a null extra.
     */
    public void fetchUserPostsFiltered(String listKey, String filter, int limit, boolean refresh, String scope, ArrayList<String> userIds) {
        ensureLoggedIn();
        Intent intent = createPriorityIntent(423);
        intent.putExtra("user_ids", userIds);
        intent.putExtra("list_key", listKey);
        intent.putExtra("filter", filter);
        intent.putExtra("limit", limit);
        intent.putExtra("refresh", refresh);
        intent.putExtra("scope", scope);
        startTask(intent);
    }

    /**
     * Command 424; itemId is sent under object_id.
     */
    public void fetchTypedObjects(String listKey, String type, String itemId, String filter, int limit, boolean refresh, String scope) {
        ensureLoggedIn();
        Intent intent = createPriorityIntent(424);
        intent.putExtra("list_key", listKey);
        intent.putExtra("type", type);
        intent.putExtra("object_id", itemId);
        intent.putExtra("filter", filter);
        intent.putExtra("limit", limit);
        intent.putExtra("refresh", refresh);
        intent.putExtra("scope", scope);
        startTask(intent);
    }

    /** Rates a user with the score, and the message as its title (command 416). */
    public void voteUser(String userId, int score, String title, String scope) {
        ensureLoggedIn();
        Intent intent = createApiIntent(416);
        intent.putExtra("user_id", userId);
        intent.putExtra("score", score);
        intent.putExtra("title", title);
        intent.putExtra("scope", scope);
        startTask(intent);
    }

    /**
     * Command 417; both ids are sent, and block tells whether to block or unblock.
     */
    public void blockUser(String userId, String accountId, boolean isBlockAction, String scope) {
        ensureLoggedIn();
        Intent intent = createApiIntent(417);
        intent.putExtra("user_id", userId);
        intent.putExtra("account_id", accountId);
        intent.putExtra("block", isBlockAction);
        intent.putExtra("scope", scope);
        startTask(intent);
    }

    /** Follows (command 3200) or unfollows (3201) a user; a user id wins over an account id. */
    public void sendFollowRequest(String userId, String accountId, boolean follow, String scope) {
        ensureLoggedIn();
        // An empty or null userId falls back to accountId, for example ("", "a1") sends a1 as id.
        Intent intent = createApiIntent(follow ? 3200 : 3201);
        intent.putExtra("id", TextUtils.isEmpty(userId) ? accountId : userId);
        intent.putExtra("scope", scope);
        startTask(intent);
    }

    /**
     * Joins by sending command 407 with join true.
     */
    public void joinGroup(String source, String data) {
        sendGroupMembership(source, true, data);
    }

    /**
     * Leaves through the same command 407 with join false.
     */
    public void leaveGroup(String source, String data) {
        sendGroupMembership(source, false, data);
    }

    private void sendGroupMembership(String source, boolean isJoin, String data) {
        ensureLoggedIn();
        Intent intent = createApiIntent(407);
        intent.putExtra("group_id", source);
        intent.putExtra("join", isJoin);
        intent.putExtra("scope", data);
        startTask(intent);
    }

    /**
     * Batch form under command 414 with a list of group ids; pendingAction is sent as the join
     * flag.
     */
    public void updateGroupMembership(ArrayList<String> key, boolean pendingAction, String scope) {
        ensureLoggedIn();

        Intent intent = createApiIntent(414);
        intent.putExtra("group_ids", key);
        intent.putExtra("join", pendingAction);
        intent.putExtra("scope", scope);
        startTask(intent);
    }

    public void fetchGroups(ArrayList<String> key, String data) {
        fetchGroupsFiltered(key, data, null);
    }

    /**
     * Priority-route command 408; callScope goes in list_key and is null through fetchGroups.
     */
    public void fetchGroupsFiltered(ArrayList<String> key, String data, String callScope) {
        ensureLoggedIn();

        Intent intent = createPriorityIntent(408);
        intent.putExtra("group_ids", key);
        intent.putExtra("scope", data);
        intent.putExtra("list_key", callScope);
        startTask(intent);
    }

    public void fetchSortedPosts(String userId, String sort, String direction, String filter, String scope, String listKey, int limit) {
        fetchSortedPostsTyped(userId, sort, direction, filter, 0, scope, listKey, limit);
    }

    public void fetchSortedPostsByType(String userId, String sort, String direction, String filter, String scope, String listKey, int limit) {
        fetchSortedPostsTyped(userId, sort, direction, filter, 1, scope, listKey, limit);
    }

    /**
     * Command 409; type is 0 from fetchSortedPosts and 1 from fetchSortedPostsByType, the only
     * difference between them.
     */
    private void fetchSortedPostsTyped(String userId, String sort, String direction, String filter, int type, String scope, String listKey, int limit) {
        ensureLoggedIn();

        Intent intent = createPriorityIntent(409);
        intent.putExtra("sort", sort);
        intent.putExtra("direction", direction);
        intent.putExtra("filter", filter);
        intent.putExtra("list_key", listKey);
        intent.putExtra("type", type);
        intent.putExtra("user_id", userId);
        intent.putExtra("scope", scope);
        intent.putExtra("limit", limit);
        startTask(intent);
    }

    /**
     * Command 411 without a login check; key goes in scope and data in user_id.
     */
    public void fetchUserScope(String key, String data) {
        Intent intent = createApiIntent(411);
        intent.putExtra("scope", key);
        intent.putExtra("user_id", data);
        startTask(intent);
    }

    /**
     * Command 412, the same command checkCreatePostQuota sends, but without the ensureLoggedIn
     * call.
     */
    public void fetchScope(String value) {
        Intent intent = createApiIntent(412);
        intent.putExtra("scope", value);
        startTask(intent);
    }


    /**
     * Command 222 on PreloadTaskService; both group-post requests queue it before their own
     * request.
     */
    public void requestListPage(String key) {
        Intent intent = createPreloadIntent(222);
        intent.putExtra("list_key", key);
        startTask(intent);
    }


    /**
     * Command 2002 on PreloadTaskService: the group ids as a string-array extra, list type
     * featured_reply_time, page size perPage(true) = 15 and a cache period of -1 as a long.
     */
    public void fetchFeaturedReplies(ArrayList<String> key) {
        ensureLoggedIn();

        int perPage = perPage(true);
        Intent intent = createPreloadIntent(2002);
        intent.putStringArrayListExtra("group_ids", key);
        intent.putExtra("list_type", "featured_reply_time");
        intent.putExtra("per_page", perPage);
        intent.putExtra("cache_period", -1L);
        startTask(intent);
    }

    /**
     * Queues command 222 for the group first, then runs the login check, then command 202 with the
     * next-page size of 30. scope is left out entirely when null rather than put as a null extra.
     */
    public void fetchGroupPosts(String groupId, String userId, String postListType, int limit, String scope, String trackId) {
        requestListPage(groupId);
        ensureLoggedIn();
        int perPage = perPage(false);
        Intent intent = createApiIntent(202);
        intent.putExtra("groupId", groupId);
        if (scope != null) {
            intent.putExtra("scope", scope);
        }
        intent.putExtra("postListType", postListType);
        intent.putExtra("per_page", perPage);
        intent.putExtra("track_id", trackId);
        startTask(intent);
    }

    /**
     * Command 201 with the refresh page size of 15; unlike fetchGroupPosts, scope is always put,
     * even when null, and keep_previous_items is passed through.
     */
    public void fetchGroupPostsPreserved(String groupId, String userId, String postListType, int limit, String scope, String trackId, boolean keepPreviousItems) {
        requestListPage(groupId);
        ensureLoggedIn();
        int perPage = perPage(true);
        Intent intent = createApiIntent(201);
        intent.putExtra("groupId", groupId);
        intent.putExtra("scope", scope);
        intent.putExtra("per_page", perPage);
        intent.putExtra("postListType", postListType);
        intent.putExtra("track_id", trackId);
        intent.putExtra("keep_previous_items", keepPreviousItems);
        startTask(intent);
    }

    /** The review list's first page (command 210); its response is heard under the scope, or unscoped when null. */
    public void ignoreGroupEvent(String listUrl, int limit, String ignoreUrl) {
        startReviewPosts(210, listUrl, limit, ignoreUrl);
    }

    /** The review list's next page (command 211), from the stored offset. */
    public void ignoreGroupEventAlt(String listUrl, int limit, String ignoreUrl) {
        startReviewPosts(211, listUrl, limit, ignoreUrl);
    }

    /**
     * Shared by both review-list calls; only the command differs, and no login check is made.
     */
    private void startReviewPosts(int command, String groupId, int limit, String scope) {
        Intent intent = createApiIntent(command);
        intent.putExtra("groupId", groupId);
        intent.putExtra("limit", limit);
        intent.putExtra("scope", scope);
        startTask(intent);
    }

    public void unhidePost(String groupId, String postId, String scope) {
        updatePostVisibility(groupId, postId, false, scope);
    }

    public void hidePost(String groupId, String postId, String scope) {
        updatePostVisibility(groupId, postId, true, scope);
    }

    /**
     * Command 212; hide true hides, false unhides, and scope is put only when non-null.
     */
    private void updatePostVisibility(String groupId, String postId, boolean hide, String scope) {
        ensureLoggedIn();
        Intent intent = createApiIntent(212);
        intent.putExtra("groupId", groupId);
        if (scope != null) {
            intent.putExtra("scope", scope);
        }
        intent.putExtra("hide", hide);
        intent.putExtra("postId", postId);
        startTask(intent);
    }

    /**
     * Command 213; as with hiding, a null scope is left out.
     */
    public void reportPost(String postId, String scope) {
        ensureLoggedIn();
        Intent intent = createApiIntent(213);
        intent.putExtra("postId", postId);
        if (scope != null) {
            intent.putExtra("scope", scope);
        }
        startTask(intent);
    }

    /**
     * Command 203 reads post_id, while the hide and report commands use postId.
     */
    public void deletePost(String postId) {
        ensureLoggedIn();
        Intent intent = createApiIntent(203);
        intent.putExtra("post_id", postId);
        startTask(intent);
    }

    public void votePost(String postId, int voteType) {
        votePostWithScope(postId, voteType, 0, null);
    }

    /**
     * prev_score is 0 through votePost, and force is false through both shorter overloads.
     */
    public void votePostWithScope(String postId, int voteType, int prevScore, String scope) {
        submitPostVote(postId, voteType, prevScore, scope, false);
    }

    public void submitPostVote(String postId, int voteType, int prevScore, String scope, boolean force) {
        ensureLoggedIn();
        Intent intent = createApiIntent(204);
        intent.putExtra("post_id", postId);
        intent.putExtra("score", voteType);
        intent.putExtra("prev_score", prevScore);
        intent.putExtra("scope", scope);
        intent.putExtra("force", force);
        startTask(intent);
    }

    /**
     * Priority-route command 205 with a list of post ids.
     */
    public void removePosts(ArrayList<String> postIds, String scope) {
        ensureLoggedIn();
        Intent intent = createPriorityIntent(205);
        intent.putExtra("scope", scope);
        intent.putExtra("post_ids", postIds);
        startTask(intent);
    }

    /**
     * Command 700 with only the force flag and no login check.
     */
    public void forceFeedFetch(boolean isForce) {
        Intent intent = createApiIntent(700);
        intent.putExtra("force_fetch", isForce);
        startTask(intent);
    }

    /**
     * Priority-route command 701 with no extras.
     */
    public void fetchSubscribed() {
        startTask(createPriorityIntent(701));
    }

    /**
     * Command 504; key is sent as groupId and data as canonicalName.
     */
    public void fetchGroupByName(String key, String data) {
        Intent intent = createApiIntent(504);
        intent.putExtra("groupId", key);
        intent.putExtra("canonicalName", data);
        startTask(intent);
    }

    /**
     * Command 209 without a login check; type is sent as postReportType.
     */
    public void reportPostAbuse(String source, String type, String data) {
        Intent intent = createApiIntent(209);
        intent.putExtra("scope", data);
        intent.putExtra("postId", source);
        intent.putExtra("postReportType", type);
        startTask(intent);
    }

    /**
     * Command 406 without a login check, with both the user id and the username.
     */
    public void reportUser(String source, String username, String reportType, String data) {
        Intent intent = createApiIntent(406);
        intent.putExtra("scope", data);
        intent.putExtra("userId", source);
        intent.putExtra("username", username);
        intent.putExtra("reportType", reportType);
        startTask(intent);
    }

    /**
     * Upload route, command 208; the upload task id links it to an earlier upload, and the coin
     * amount travels as a float.
     */
    public void uploadPost(String uploadTaskId, String postTitle, String groupId, int postType, boolean anonymously, String listKey, String scope, float userRequiredCoin) {
        ensureLoggedIn();
        Intent intent = createUploadIntent(208);
        intent.putExtra("group_id", groupId);
        intent.putExtra("post_title", postTitle);
        intent.putExtra("upload_task_id", uploadTaskId);
        intent.putExtra("post_type", postType);
        intent.putExtra("anonymously", anonymously);
        intent.putExtra("list_key", listKey);
        intent.putExtra("scope", scope);
        intent.putExtra("user_required_coin", userRequiredCoin);
        startTask(intent);
    }


    /**
     * Command 3100 on UploadTaskService. The boxed Long and Float arguments resolve to putExtra's
     * Serializable overload, so they are stored as objects; purchaseType is sent under coins and
     * purchaseToken under post_id.
     */
    public void purchaseItem(Long itemId, Float purchaseType, String purchaseToken, String data) {
        ensureLoggedIn();

        Intent intent = createUploadIntent(3100);
        intent.putExtra("item_id", itemId);
        intent.putExtra("coins", purchaseType);
        intent.putExtra("post_id", purchaseToken);
        intent.putExtra("scope", data);
        startTask(intent);
    }

    /**
     * Upload route, command 501; the group fields use camel-case keys such as groupTitle.
     */
    public void createGroup(String uploadTaskId, String groupTitle, String groupDescription, String groupTag) {
        ensureLoggedIn();
        Intent intent = createUploadIntent(501);
        intent.putExtra("groupTitle", groupTitle);
        intent.putExtra("groupDescription", groupDescription);
        intent.putExtra("upload_task_id", uploadTaskId);
        intent.putExtra("groupTag", groupTag);
        startTask(intent);
    }

    /**
     * Upload route, command 600, with the local photo path.
     */
    public void uploadPhoto(String uploadTaskId, int objectType, int type, String photoPath, String scope) {
        ensureLoggedIn();
        Intent intent = createUploadIntent(600);
        intent.putExtra("uploadTaskId", uploadTaskId);
        intent.putExtra("objectType", objectType);
        intent.putExtra("type", type);
        intent.putExtra("photoPath", photoPath);
        intent.putExtra("scope", scope);
        startTask(intent);
    }

    /**
     * Upload route, command 601, the video counterpart of uploadPhoto with videoPath instead of
     * photoPath.
     */
    public void uploadVideo(String uploadTaskId, int objectType, int type, String videoPath, String scope) {
        ensureLoggedIn();
        Intent intent = createUploadIntent(601);
        intent.putExtra("uploadTaskId", uploadTaskId);
        intent.putExtra("objectType", objectType);
        intent.putExtra("type", type);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("scope", scope);
        startTask(intent);
    }

    /**
     * Priority-route command 300, so with priorityMode on it goes to PriorityTaskService, while
     * fetchMoreNotifications always sends 300 to ApiTaskService with load_more true.
     */
    public void fetchNotifications() {
        ensureLoggedIn();
        Intent intent = createPriorityIntent(300);
        startTask(intent);
    }

    public void fetchMoreNotifications() {
        ensureLoggedIn();
        Intent intent = createApiIntent(300);
        intent.putExtra("load_more", true);
        startTask(intent);
    }

    /**
     * Command 301; the ids travel as one string, not a list.
     */
    public void markNotificationsRead(String key) {
        ensureLoggedIn();
        Intent intent = createApiIntent(301);
        intent.putExtra("notif_ids", key);
        startTask(intent);
    }

    /**
     * Command 413, with scope and key written by ProfileAttributesTask.putScopeAndKey rather than
     * here.
     */
    public void sendWithExtras(String scope, String key) {
        ensureLoggedIn();

        Intent intent = createApiIntent(413);
        ProfileAttributesTask.putScopeAndKey(intent, scope, key);
        startTask(intent);
    }

    /**
     * Priority-route command 400 with no extras.
     */
    public void fetchRootSettings() {
        ensureLoggedIn();

        Intent intent = createPriorityIntent(400);
        startTask(intent);
    }

    /**
     * Command 401 with one key and one value, both strings.
     */
    public void updateSetting(String key, String listName) {
        ensureLoggedIn();

        Intent intent = createApiIntent(401);
        intent.putExtra("setting_key", key);
        intent.putExtra("setting_value", listName);
        startTask(intent);
    }

    /**
     * Upload route, command 402.
     */
    public void requestMediaPath(String pathType, String path) {
        ensureLoggedIn();

        Intent intent = createUploadIntent(402);
        intent.putExtra("type", pathType);
        intent.putExtra("path", path);
        startTask(intent);
    }

    /**
     * Upload route, command 405, as requestMediaPath plus an int position.
     */
    public void requestMediaPosition(String pathType, String path, int index) {
        ensureLoggedIn();

        Intent intent = createUploadIntent(405);
        intent.putExtra("type", pathType);
        intent.putExtra("path", path);
        intent.putExtra("position", index);
        startTask(intent);
    }

    /**
     * Priority-route command 800 with no login check, unlike sendLocation, which sends the stored
     * values under 106.
     */
    public void setLocation(String latitude, String longitude) {
        Intent intent = createPriorityIntent(800);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);

        startTask(intent);
    }

    /**
     * Only the exact method string facebook sends anything; any other method, or null, is ignored.
     */
    public void connectSocialAccount(String method, String token) {
        if ("facebook".equals(method)) {
            sendLoginToken(token);
        }
    }

    /**
     * Priority-route command 900; sendLoginToken below uses 901 with the same token extra.
     */
    public void sendToken(String accessToken) {
        Intent intent = createPriorityIntent(900);
        intent.putExtra("token", accessToken);
        startTask(intent);
    }

    public void sendLoginToken(String accessToken) {
        Intent intent = createPriorityIntent(901);
        intent.putExtra("token", accessToken);
        startTask(intent);
    }

    /**
     * Type 0 variant; fetchSortedGroupsByType sends 1.
     */
    public void fetchSortedGroups(String sortBy, String listName, String filename, String listName2, String scope, int limit) {
        fetchSortedGroupsWithType(sortBy, listName, filename, listName2, scope, limit, 0);
    }

    public void fetchSortedGroupsByType(String sortBy, String listName, String filename, String listName2, String scope, int limit) {
        fetchSortedGroupsWithType(sortBy, listName, filename, listName2, scope, limit, 1);
    }

    /**
     * Priority-route command 505 with the type flag from the two public wrappers.
     */
    private void fetchSortedGroupsWithType(String key, String sortBy, String listName, String source, String listName2, int limit, int type) {
        ensureLoggedIn();

        Intent intent = createPriorityIntent(505);
        intent.putExtra("sort", sortBy);
        intent.putExtra("direction", listName);
        intent.putExtra("filter", source);
        intent.putExtra("list_key", listName2);
        intent.putExtra("type", type);
        intent.putExtra("limit", limit);
        intent.putExtra("scope", key);
        startTask(intent);
    }

    public void fetchCategoryPosts(String scope, String categoryId, String sort, String direction, String filter, boolean showNearby, String listKey, int limit) {
        sendCategoryPosts(scope, categoryId, sort, direction, filter, showNearby, listKey, limit, 0);
    }

    public void fetchCategoryPostsByType(String scope, String categoryId, String sort, String direction, String filter, boolean showNearby, String listKey, int limit) {
        sendCategoryPosts(scope, categoryId, sort, direction, filter, showNearby, listKey, limit, 1);
    }

    /**
     * Command 507 on ApiTaskService; type is 0 or 1 from the two public wrappers.
     */
    private void sendCategoryPosts(String scope, String categoryId, String sort, String direction, String filter, boolean showNearby, String listKey, int limit, int type) {
        ensureLoggedIn();

        Intent intent = createApiIntent(507);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("sort", sort);
        intent.putExtra("direction", direction);
        intent.putExtra("filter", filter);
        intent.putExtra("list_key", listKey);
        intent.putExtra("show_nearby", showNearby);
        intent.putExtra("type", type);
        intent.putExtra("scope", scope);
        intent.putExtra("limit", limit);
        startTask(intent);
    }

    /**
     * Only type 0 is sent; source becomes the scope extra, the list category_ids and data the
     * list_key.
     */
    public void fetchCategoryItems(String source, ArrayList<String> scope, String data) {
        fetchCategoryItemsWithType(source, scope, data, 0);
    }

    private void fetchCategoryItemsWithType(String scope, ArrayList<String> key, String listName, int type) {
        ensureLoggedIn();
        Intent intent = createApiIntent(512);
        intent.putStringArrayListExtra("category_ids", key);
        intent.putExtra("list_key", listName);
        intent.putExtra("scope", scope);
        intent.putExtra("type", type);
        startTask(intent);
    }

    public void fetchTaggedPosts(String scope, String sort, String direction, String filter, boolean showNearby, String listKey, int limit) {
        fetchTaggedPostsFull(scope, sort, direction, filter, showNearby, true, listKey, limit, 0);
    }

    public void fetchTaggedPostsNoBackfill(String scope, String sort, String direction, String filter, boolean showNearby, String listKey, int limit) {
        fetchTaggedPostsFull(scope, sort, direction, filter, showNearby, false, listKey, limit, 0);
    }

    public void fetchTaggedPostsWithType(String scope, String sort, String direction, String filter, boolean showNearby, String listKey, int limit) {
        fetchTaggedPostsFull(scope, sort, direction, filter, showNearby, false, listKey, limit, 1);
    }

    /**
     * Priority-route command 506; backfill is true only through fetchTaggedPosts, and type is 1
     * only through fetchTaggedPostsWithType.
     */
    private void fetchTaggedPostsFull(String scope, String sort, String direction, String filter, boolean showNearby, boolean backfill, String listKey, int limit, int type) {
        ensureLoggedIn();

        Intent intent = createPriorityIntent(506);
        intent.putExtra("sort", sort);
        intent.putExtra("direction", direction);
        intent.putExtra("filter", filter);
        intent.putExtra("list_key", listKey);
        intent.putExtra("show_nearby", showNearby);
        intent.putExtra("backfill", backfill);
        intent.putExtra("type", type);
        intent.putExtra("scope", scope);
        intent.putExtra("limit", limit);
        startTask(intent);
    }

    /**
     * gender and shuffle_id go as ints alongside the usual list extras.
     */
    public void fetchGroupListings(String scope, String listKey, String groupId, String sort, String direction, String filter, int gender, int shuffleId, int limit, boolean refresh) {
        ensureLoggedIn();

        Intent intent;
        // refresh chooses the command (508 for true, 509 for false) and is also sent as
        // "refresh".
        if (refresh) {
            intent = createPriorityIntent(508);
        } else {
            intent = createPriorityIntent(509);
        }

        intent.putExtra("scope", scope);
        intent.putExtra("list_key", listKey);
        intent.putExtra("group_id", groupId);
        intent.putExtra("sort", sort);
        intent.putExtra("direction", direction);
        intent.putExtra("limit", limit);
        intent.putExtra("refresh", refresh);
        intent.putExtra("filter", filter);
        intent.putExtra("gender", gender);
        intent.putExtra("shuffle_id", shuffleId);
        startTask(intent);
    }

    /**
     * 510 when isDefault, else 511; isDefault is also sent as refresh and netWork as limit, and
     * the country is the session's last detected one, read at call time.
     */
    public void searchItems(String listKey, String query, int netWork, boolean isDefault, String data) {
        ensureLoggedIn();

        Intent intent;
        if (isDefault) {
            intent = createApiIntent(510);
        } else {
            intent = createApiIntent(511);
        }

        intent.putExtra("query", query);
        intent.putExtra("country", getUserSession().getLastDetectedCountry());
        intent.putExtra("list_key", listKey);
        intent.putExtra("limit", netWork);
        intent.putExtra("refresh", isDefault);
        intent.putExtra("scope", data);
        startTask(intent);
    }

    /**
     * 513 for a refresh, else 514, with the flag also sent as refresh; count becomes limit.
     */
    public void searchQuery(String listKey, String query, int count, boolean isRefresh) {
        ensureLoggedIn();

        Intent intent;
        if (isRefresh) {
            intent = createApiIntent(513);
        } else {
            intent = createApiIntent(514);
        }

        intent.putExtra("query", query);
        intent.putExtra("list_key", listKey);
        intent.putExtra("limit", count);
        intent.putExtra("refresh", isRefresh);
        startTask(intent);
    }

    /**
     * 3501 when isNext is true, 3502 otherwise, with isNext also sent as refresh; list is an int
     * under request_key, and there is no login check.
     */
    public void searchRequest(String query, boolean isNext, int list, String scope) {
        startTask(createApiIntent(isNext ? 3501 : 3502)
                .putExtra("query", query)
                .putExtra("refresh", isNext)
                .putExtra("request_key", list)
                .putExtra("scope", scope)
        );
    }

    /**
     * Command 3000; username is sent as purchase_token and data as account_id.
     */
    public void verifyPurchase(String source, String username, String data) {
        ensureLoggedIn();
        Intent intent = createApiIntent(3000);
        intent.putExtra("product_id", source);
        intent.putExtra("purchase_token", username);
        intent.putExtra("account_id", data);
        startTask(intent);
    }

    /**
     * Sends command 3001 with a null scope.
     */
    public void clearScope() {
        clearScopedState(null);
    }

    public void clearScopedState(String listScope) {
        ensureLoggedIn();
        Intent intent = createApiIntent(3001);
        intent.putExtra("scope", listScope);
        startTask(intent);
    }

    /** Sends coins from fromId to the user id (command 3002). */
    public void sendCoinsToUser(String fromId, String id, float amount, String scope) {
        ensureLoggedIn();

        // Command 3002 on ApiTaskService; the amount is a float.
        Intent intent = createApiIntent(3002);
        intent.putExtra("from_id", fromId);
        intent.putExtra("id", id);
        intent.putExtra("amount", amount);
        intent.putExtra("scope", scope);
        startTask(intent);
    }

    /**
     * Same extras as sendCoinsToUser, under command 3003.
     */
    public void transferCoins(String fromId, String id, float amount, String data) {
        ensureLoggedIn();

        Intent intent = createApiIntent(3003);
        intent.putExtra("from_id", fromId);
        intent.putExtra("id", id);
        intent.putExtra("amount", amount);
        intent.putExtra("scope", data);
        startTask(intent);
    }

    /**
     * Priority-route command 3004; unlike the perPage-based lists, the caller chooses the limit.
     */
    public void requestListPageLimited(String listKey, boolean refresh, int limit, String scope) {
        ensureLoggedIn();

        Intent intent = createPriorityIntent(3004);
        intent.putExtra("list_key", listKey);
        intent.putExtra("refresh", refresh);
        intent.putExtra("limit", limit);
        intent.putExtra("scope", scope);
        startTask(intent);
    }

    /**
     * Priority-route command 3005 with only the scope.
     */
    public void fetchScopeStatus(String key) {
        ensureLoggedIn();

        Intent intent = createPriorityIntent(3005);
        intent.putExtra("scope", key);
        startTask(intent);
    }

    /**
     * Priority-route command 3006; the last flag tells the service whether to show the reward page
     * once the response arrives.
     */
    public void requestRewardPage(boolean refresh, String scope, boolean showRewardPage) {
        ensureLoggedIn();

        Intent intent = createPriorityIntent(3006);
        intent.putExtra("scope", scope);
        intent.putExtra("refresh", refresh);
        intent.putExtra("should_show_reward_page_on_response", showRewardPage);
        startTask(intent);
    }

    /** Claims today's reward; on success the reminder intent is scheduled for the next one. */
    public void claimRewards(String scope, Intent reminderIntent) {
        ensureLoggedIn();

        Intent intent = createPriorityIntent(3007);
        intent.putExtra("scope", scope);
        // Intent is Parcelable, so the whole reminder intent nests inside this intent's extras
        // under the standard EXTRA_INTENT key.
        intent.putExtra(Intent.EXTRA_INTENT, reminderIntent);
        startTask(intent);
    }

    // SESSION

    private void ensureLoggedIn() {
        // Nothing happens until Clock reports more than 60 * 1000 since lastCheckTime. The check
        // never blocks or rejects the caller's request; it only queues a token sync or posts a
        // login event alongside it.
        if (Clock.elapsedSince(lastCheckTime) > 60L * 1000) {
            // A valid token gets a non-forced sync (command 102) and restarts the interval.
            if (AppCore.getDefaultInstance().getSessionManager().hasValidToken()) {
                lastCheckTime = Clock.now();
                refreshSession();
            } else {
                // request a login
                if (AppCore.getDefaultInstance().getSessionManager().needsNewToken()) {
                    lastCheckTime = Clock.now();
                    EventBus2.post(new RequestLoginGroupEvent());
                }
            }
        }
    }

    /**
     * Returns the API client typed as AocSettings; every stored credential and token this class
     * sends is read from it fresh at each call.
     */
    private AocSettings getUserSession() {
        return AppCore.getDefaultInstance().getApiClient();
    }

    // STARTING NEW SERVICES

    protected Intent createApiIntent(int cmd) {
        // Each factory stores the command under the same command extra; they differ only in the
        // service class they target.
        Intent intent = new Intent(context, ApiTaskService.class);
        intent.putExtra("command", cmd);
        return intent;
    }

    protected Intent createTokenIntent(int cmd) {
        Intent intent = new Intent(context, TokenTaskService.class);
        intent.putExtra("command", cmd);
        return intent;
    }

    protected Intent createPriorityIntent(int cmd) {
        // The service is fixed when the intent is built: priorityMode true sends it to
        // PriorityTaskService, false to the general ApiTaskService.
        Intent intent;
        if (priorityMode) {
            intent = new Intent(context, PriorityTaskService.class);
        } else {
            intent = new Intent(context, ApiTaskService.class);
        }
        intent.putExtra("command", cmd);
        return intent;
    }

    protected Intent createPreloadIntent(int cmd) {
        // PreloadTaskService takes preloads and the follow-up list refresh and reload requests.
        Intent intent = new Intent(context, PreloadTaskService.class);
        intent.putExtra("command", cmd);
        return intent;
    }

    protected Intent createUploadIntent(int cmd) {
        // UploadTaskService takes uploads, purchases, group creation and media path requests.
        Intent intent = new Intent(context, UploadTaskService.class);
        intent.putExtra("command", cmd);
        return intent;
    }

    protected void startTask(Intent intent) {
        // Catches only IllegalStateException, which startService throws when the platform refuses
        // to start the service; the request is then logged and dropped.
        try {
            if (context != null) {
                if (deferredStart) {
                    if (scheduler == null) {
                        scheduler = Executors.newScheduledThreadPool(32);
                    }
                    // After 1500 ms dispatchTask re-enters startTask, which checks deferredStart
                    // again and either starts the service or waits another 1500 ms.
                    scheduler.schedule(() -> dispatchTask(intent), 1500L, TimeUnit.MILLISECONDS);
                } else {
                    context.startService(intent);
                }
            } else {
                Log.e("GroupApiTaskController", "context is null");
            }
        } catch (IllegalStateException e) {
            Log.e("GroupApiTaskController", "startService: ", e);
        }
    }

    private void dispatchTask(Intent intent) {
        // Goes back through startTask rather than straight to startService, so deferredStart is
        // rechecked on every tick.
        startTask(intent);
    }

    /**
     * Puts the group first in the signed-in user's recent groups (at most 5), the list that
     * GroupRecentSearchTask shows.
     */
    public void onGroupViewed(String groupId) {
        // The user id comes from AppController's settings store, not AppCore's session manager,
        // and the same id keys both the read and the write of the history.
        String myId = AppController.getInstance().getSettingsStore().getUserIdOrNull();
        String recent = AppController.getInstance().getUserState().getGroupSearchHistory(myId);
        AppController.getInstance().getUserState().setGroupSearchHistory(myId, StringUtil.joinLimited(recent, groupId, 5));
    }

}
