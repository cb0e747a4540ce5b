/*
 * Holds one action the user asked for when it could not yet run and replays it in onStart. Each
 * request method stores an action code, plus an argument bundle where needed, replacing the
 * earlier code. On start the handler first runs a chain of sync steps: session check, then chat
 * connect, then profile fetch. If a step succeeded, dispatch waits for a later start. Otherwise,
 * when canDispatch allows, it posts the matching bus event or opens a screen through the
 * navigator. A queued bus event is replayed next to any coded action.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lordelio.android.chat.component.auth.SocialConnectActivity;
import com.lordelio.android.chat.otto.msg.TriggerStartChatEvent;
import com.lordelio.android.chat.otto.post.PostDownVoteEvent;
import com.lordelio.android.chat.otto.post.PostUpVoteEvent;
import com.lordelio.android.chat.otto.post.ReportPostEvent;
import com.lordelio.android.chat.otto.post.ShowDeletePostDialogEvent;
import com.lordelio.android.chat.otto.post.ShowReportPostDialogEvent;
import com.lordelio.android.chat.otto.user.PromptReportUserEvent;
import com.evmevo.android.lib.ui.group.otto.BaseEvent;
import com.evmevo.android.lib.ui.group.otto.JoinGroupClickEvent;
import com.evmevo.android.lib.ui.group.otto.LikePostClickEvent;
import com.evmevo.android.lib.ui.group.otto.UnlikePostClickEvent;

public class PendingActionHandler extends BaseDataHelper {
    /**
     * Primary id of a queued event that needs a social or Digits connect that is not automatic. It
     * is static, so all handlers share it.
     */
    private static String pendingSocialKey;
    /**
     * Set by every request method and cleared at the end of onStart.
     */
    private static boolean dispatchPending = false;
    private static long lastCheckStamp = 0L;
    /**
     * Action code read by onStart: 200 chat, 400 create group, 401 join group, 301 search, 102
     * post create, 103 like, 106 unlike, 104 report, 105 report dialog, 108 delete dialog. It is 0
     * before any request and -1 after a start that got past the success check.
     */
    private int actionType;
    private Bundle actionArgs;
    private AppNavigator manager;
    protected BaseEvent pendingEvent;
    protected String pendingScope;
    /**
     * Step success count taken at construction, or at the last start that saw new successes.
     * onStart compares it with the current count.
     */
    private long snapshotStamp = 0l;
    /**
     * The steps are created lazily by buildChain and kept for the handler's lifetime.
     */
    private SyncStep connectStep;
    private SyncStep sessionStep;
    private SyncStep fetchStep;

    public PendingActionHandler(AppNavigator navigator) {
        manager = navigator;
        snapshotCounter();
        buildChain();
    }

    /**
     * Creates each step once and links them session, then connect, then fetch, returning the head.
     * A step hands off to the next only when it cannot run, so at most one step executes per chain
     * run. Relinking on later calls sets the same links again.
     */
    private SyncStep buildChain() {
        if (connectStep == null) {
            connectStep = new ConnectChatStep(getAccountStore(), AppController.getInstance(), manager);
        }
        if (sessionStep == null) {
            sessionStep = new SessionCheckStep(getAccountStore(), AppController.getInstance(), manager);
        }
        if (fetchStep == null) {
            fetchStep = new FetchStep(getAccountStore(), AppController.getInstance(), manager);
        }
        sessionStep.setNextStep(connectStep);
        connectStep.setNextStep(fetchStep);
        return sessionStep;
    }

    /**
     * Request methods dispatch nothing themselves; they only record what onStart replays.
     */
    public void startChat(String jid) {
        actionArgs = new Bundle();
        actionArgs.putString("username", jid);
        actionType = 200;
        markDispatchPending();
    }

    public void requestRefresh() {
        actionType = 400;
        markDispatchPending();
    }

    /**
     * Replayed as a join click for the group, posted on the given scope's bus.
     */
    public void joinGroup(String groupId, String scope) {
        actionType = 401;
        actionArgs = new Bundle();
        actionArgs.putString("groupId", groupId);
        actionArgs.putString("scope", scope);
        markDispatchPending();
    }

    public void requestExplore() {
        actionType = 301;
        markDispatchPending();
    }

    /**
     * Replayed as post creation in that group. The chat-group flag is stored as defaultGroup and
     * the scope as listKey.
     */
    public void openGroup(String groupId, boolean isChatGroup, String scope) {
        actionArgs = new Bundle();
        actionArgs.putString("groupId", groupId);
        actionArgs.putBoolean("defaultGroup", isChatGroup);
        actionArgs.putString("listKey", scope);
        actionType = 102;
        markDispatchPending();
    }

    /**
     * The like flag and list position travel with the post id. On replay, missing values fall back
     * to true and -1.
     */
    public void likePost(boolean like, String postId, int pos, String scope) {
        actionArgs = new Bundle();
        actionArgs.putString("postId", postId);
        actionArgs.putBoolean("like", like);
        actionArgs.putInt("position", pos);
        actionArgs.putString("scope", scope);
        actionType = 103;
        markDispatchPending();
    }

    public void unlikePost(boolean unlike, String postId, int pos, String scope) {
        actionArgs = new Bundle();
        actionArgs.putString("postId", postId);
        actionArgs.putBoolean("unlike", unlike);
        actionArgs.putInt("position", pos);
        actionArgs.putString("scope", scope);
        actionType = 106;
        markDispatchPending();
    }

    public void reportPost(String postId, String reportPostType, String scope) {
        actionArgs = new Bundle();
        actionArgs.putString("postId", postId);
        actionArgs.putString("reportPostType", reportPostType);
        actionArgs.putString("scope", scope);
        actionType = 104;
        markDispatchPending();
    }

    public void showReportDialog(String postId, String scope) {
        actionArgs = new Bundle();
        actionArgs.putString("postId", postId);
        actionArgs.putString("scope", scope);
        actionType = 105;
        markDispatchPending();
    }

    public void showDeleteDialog(String postId, String scope) {
        actionArgs = new Bundle();
        actionArgs.putString("postId", postId);
        actionArgs.putString("scope", scope);
        actionType = 108;
        markDispatchPending();
    }

    /**
     * The event is kept apart from the action code, so it is replayed as well as any coded action.
     * Its primary id may also become the social key.
     */
    public void queueEvent(BaseEvent event, String scope) {
        pendingEvent = event;
        pendingScope = scope;
        queueSocialKey(event);
        markDispatchPending();
    }

    public static boolean hasPendingSocialKey() {
        return !TextUtils.isEmpty(pendingSocialKey);
    }

    public static void clearPendingSocialKey() {
        pendingSocialKey = null;
    }

    protected static void queueSocialKey(BaseEvent event) {
        if (event != null) {
            setPendingSocialKey(event.primaryId);
        }
    }

    /**
     * Empty keys are ignored, and an existing key stays unless the new one qualifies.
     */
    public static void setPendingSocialKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            // Only remember keys that need a connect which isn't done automatically
            boolean needsConnect = SocialConnectActivity.requireSocialOrDigitsConnect(key)
                    || SocialConnectActivity.requireDigitsConnect(key);
            boolean autoConnect = SocialConnectActivity.isAutoConnectTypes(key);
            if (needsConnect && !autoConnect) {
                pendingSocialKey = key;
            }
        }
    }

    /**
     * Clears the social key only when it equals this event's primary id.
     */
    protected static void clearMatchingSocialKey(BaseEvent event) {
        if (event != null && event.primaryId != null && TextUtils.equals(event.primaryId, pendingSocialKey)) {
            pendingSocialKey = null;
        }
    }

    // Subclasses override this method to control the dispatch condition
    protected boolean canDispatch() {
        // Default gate: dispatch only when the local store is logged in.
        return getLocalStore().isLoggedIn();
    }

    private void snapshotCounter() {
        snapshotStamp = SyncStep.getSuccessCount();
    }

    /**
     * The chain runs only for a logged-in network session. onStart ignores the returned value and
     * reads the static success counter instead.
     */
    protected boolean runChain() {
        if (getNetworkHelper().isLoggedIn()) {
            return buildChain().run();
        }
        return false;
    }

    // Runs the step chain, then dispatches the pending action unless a step succeeded
    @Override
    public void onStart() {
        super.onStart();
        // The chain runs only when no success was counted since the snapshot. The counter is
        // static, so a success from another handler's chain also skips it here.
        if (snapshotStamp == SyncStep.getSuccessCount()) {
            runChain();
        }
        // When a step succeeded, dispatch is postponed: the snapshot moves forward and the action
        // stays for the next start. E.g. snapshot 3: the chain runs and the connect step succeeds,
        // the count becomes 4 and the method returns. The next start sees 4 equal 4 and runs the
        // chain again.
        if (snapshotStamp < SyncStep.getSuccessCount()) {
            snapshotCounter();
            return;
        }
        // If the gate is closed, nothing is dispatched, and the reset below still drops the action
        // code and the pending event.
        if (canDispatch()) {
            if (actionType == 100) {
                EventBus2.post(new PostUpVoteEvent(false));
            } else if (actionType == 101) {
                EventBus2.post(new PostDownVoteEvent(false));
            } else if (actionType == 200) {
                String jid = actionArgs.getString("username");
                EventBus2.post(new TriggerStartChatEvent(jid));
            } else if (actionType == 301) {
                manager.openCombinedSearch();
            } else if (actionType == 102) {
                String groupId = actionArgs.getString("groupId");
                boolean isDefaultGroup = actionArgs.getBoolean("defaultGroup", false);
                String scope = actionArgs.getString("listKey");
                manager.openPostCreate(groupId, isDefaultGroup, scope);
            } else if (actionType == 400) {
                manager.openCreateGroup();
            } else if (actionType == 401) {
                String gid = actionArgs.getString("groupId");
                EventBus2.post(actionArgs.getString("scope"), new JoinGroupClickEvent(gid));
            } else if (actionType == 103) {
                String postId = actionArgs.getString("postId");
                String scope = actionArgs.getString("scope");
                // Position falls back to -1 when the bundle lacks it.
                int position = actionArgs.getInt("position", -1);
                boolean like = actionArgs.getBoolean("like", true);
                EventBus2.post(scope, new LikePostClickEvent(postId, like, false, position));
            } else if (actionType == 106) {
                String postId = actionArgs.getString("postId");
                String scope = actionArgs.getString("scope");
                int position = actionArgs.getInt("position", -1);
                boolean unlike = actionArgs.getBoolean("unlike", true);
                EventBus2.post(scope, new UnlikePostClickEvent(postId, unlike, false, position));
            } else if (actionType == 104) {
                String postId = actionArgs.getString("postId");
                String scope = actionArgs.getString("scope");
                String reportPostType = actionArgs.getString("reportPostType");
                EventBus2.post(scope, new ReportPostEvent(postId, reportPostType, false));
            } else if (actionType == 105) {
                String postId = actionArgs.getString("postId");
                EventBus2.post(actionArgs.getString("scope"), new ShowReportPostDialogEvent(postId, false));
            } else if (actionType == 108) {
                String postId = actionArgs.getString("postId");
                EventBus2.post(actionArgs.getString("scope"), new ShowDeletePostDialogEvent(postId, false));
            } else if (actionType == 107) {
            } else if (actionType == 500) {
                String account = actionArgs.getString("username");
                String reportType = actionArgs.getString("reportType");
                EventBus2.post(new PromptReportUserEvent("", account, reportType));
            }
            if (pendingEvent != null) {
                final BaseEvent event = pendingEvent;
                final String scope = pendingScope;
                // Posted once the activity's later hooks have started too: a screen's own ones subscribe on the scope there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null scope posts on the default bus, otherwise on the scope's bus.
                        if (scope == null) {
                            EventBus2.post(event);
                        } else {
                            EventBus2.post(scope, event);
                        }
                    }
                });
                // The event is captured in finals before these fields are cleared, so the posted
                // runnable still has it.
                clearMatchingSocialKey(pendingEvent);
                pendingEvent = null;
                pendingScope = null;
            }
        } else if (pendingEvent != null) {
        }
        // Reached on every path past the success check. After a dispatch pendingEvent is already
        // null, so this call then does nothing.
        clearMatchingSocialKey(pendingEvent);
        pendingEvent = null;
        dispatchPending = false;
        actionType = -1;
    }

    private static void markDispatchPending() {
        dispatchPending = true;
    }
}
