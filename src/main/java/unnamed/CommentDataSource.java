package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.evmevo.android.comments.CommentSystem;
import com.evmevo.android.comments.service.TaskQueueService;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the task queue for comments: each request is a TaskQueueService intent whose command names
 * the task (TaskFactory2 builds it) and whose callback id comes back on the task's result
 * broadcast, where CommentBroadcastReceiver hands it to the waiting callback.
 */
public class CommentDataSource {
    public static final int COMMAND_LOAD_COMMENTS = 101;
    public static final int COMMAND_LOAD_MORE_COMMENTS = 107;
    public static final int COMMAND_LOAD_SUBLEVEL_COMMENTS = 103;
    public static final int COMMAND_UPDATE_COMMENTS = 104;
    public static final int COMMAND_REFRESH_COMMENTS = 105;
    public static final int COMMAND_LOAD_LIVE_COMMENTS = 106;

    public static final String KEY_ORDER = "order";
    public static final String KEY_HIGHLIGHT_COMMENT_ID = "highlight_comment_id";
    public static final String KEY_COMMENT_IDS = "comment_ids";
    public static final String KEY_PARENT_KEY = "parent_key";
    public static final String KEY_ORDER_KEY = "order_key";
    public static final String KEY_LIMIT_KEY = "limit_key";

    private static int nextCallbackId;

    /** Callbacks waiting for their result broadcast, by callback id. */
    final Map<Integer, FetchCallback> pendingCallbacks = new HashMap<>();

    private final Context context;

    public CommentDataSource(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        IntentFilter filter = new IntentFilter(CommentSystem.getInstance().broadcastAction);
        // From Android 14 (target 34) a receiver registered at run time must say whether other
        // apps may reach it; the task results come from this app only.
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(new CommentBroadcastReceiver(this), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(new CommentBroadcastReceiver(this), filter);
        }
    }

    public void loadComments(String url, int order, String highlightCommentId, FetchCallback callback) {
        Intent intent = command(COMMAND_LOAD_COMMENTS, url, order, callback);
        intent.putExtra(KEY_HIGHLIGHT_COMMENT_ID, highlightCommentId);
        context.startService(intent);
    }

    /** The next page of top-level comments after orderKey (under parentKey when given). */
    public void loadMoreComments(String url, int order, String highlightCommentId, String parentKey,
                                 String orderKey, FetchCallback callback) {
        Intent intent = command(COMMAND_LOAD_MORE_COMMENTS, url, order, callback);
        intent.putExtra(KEY_HIGHLIGHT_COMMENT_ID, highlightCommentId);
        intent.putExtra(KEY_PARENT_KEY, parentKey);
        intent.putExtra(KEY_ORDER_KEY, orderKey);
        context.startService(intent);
    }

    /** More replies of parentKey, after limitKey. */
    public void loadSublevelComments(String url, int order, String highlightCommentId, String limitKey,
                                     String parentKey, FetchCallback callback) {
        Intent intent = command(COMMAND_LOAD_SUBLEVEL_COMMENTS, url, order, callback);
        intent.putExtra(KEY_HIGHLIGHT_COMMENT_ID, highlightCommentId);
        intent.putExtra(KEY_LIMIT_KEY, limitKey);
        intent.putExtra(KEY_PARENT_KEY, parentKey);
        context.startService(intent);
    }

    /** Updates the stored comments of the comma-separated ids, without adding list items. */
    public void updateComments(String url, String commentIds, FetchCallback callback) {
        Intent intent = command(COMMAND_UPDATE_COMMENTS, url, -1, callback);
        intent.putExtra(KEY_COMMENT_IDS, commentIds);
        context.startService(intent);
    }

    /** Fetches the comma-separated ids again (comments whose media is still processing). */
    public void refreshComments(String url, String commentIds, int order, FetchCallback callback) {
        Intent intent = command(COMMAND_REFRESH_COMMENTS, url, order, callback);
        intent.putExtra(KEY_COMMENT_IDS, commentIds);
        context.startService(intent);
    }

    /** Fetches the comma-separated ids of comments the live socket announced. */
    public void loadLiveComments(String url, String commentIds, int order, FetchCallback callback) {
        Intent intent = command(COMMAND_LOAD_LIVE_COMMENTS, url, order, callback);
        intent.putExtra(KEY_COMMENT_IDS, commentIds);
        context.startService(intent);
    }

    private Intent command(int command, String url, int order, FetchCallback callback) {
        Intent intent = new Intent(context, TaskQueueService.class);
        intent.putExtra(TaskQueueService.commandExtra, command);
        intent.putExtra(TaskFactory2.KEY_AUTH, CommentSystem.getInstance().getConfig().getAccessToken());
        intent.putExtra(TaskFactory2.KEY_URL, url);
        intent.putExtra(KEY_ORDER, order);
        if (callback != null) {
            synchronized (CommentDataSource.class) {
                int id = nextCallbackId++;
                pendingCallbacks.put(id, callback);
                intent.putExtra(CacheTask.KEY_CALLBACK_ID, id);
            }
        }
        return intent;
    }
}
