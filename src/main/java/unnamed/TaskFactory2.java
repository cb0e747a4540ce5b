package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evmevo.android.comments.service.TaskQueueService;

/**
 * Builds the comment task that a service intent asks for: its command extra names the task, the
 * other extras are the task's arguments, and the callback id is handed on to the task's result
 * broadcast.
 */
public class TaskFactory2 {
    public static final String KEY_AUTH = "auth";
    public static final String KEY_URL = "url";
    public static final String KEY_COMMENT_ID = "comment_id";
    /** The user's vote after the change: 1 likes, anything else takes the vote back. */
    public static final String KEY_VOTE = "vote";

    /** Command numbers, as the tasks' result broadcasts carry them. */
    public static final int COMMAND_VOTE_COMMENT = 102;
    public static final int COMMAND_DELETE_COMMENT = 111;
    public static final int COMMAND_CLEAN_CACHE_FOLDER = 120;

    private final Context context;

    public TaskFactory2(Context context) {
        this.context = context;
    }

    public CacheTask createTask(Intent intent) {
        CacheTask task;
        switch (intent.getIntExtra(TaskQueueService.commandExtra, -1)) {
            case CommentDataSource.COMMAND_LOAD_COMMENTS:
            case CommentDataSource.COMMAND_LOAD_MORE_COMMENTS:
            case CommentDataSource.COMMAND_LOAD_SUBLEVEL_COMMENTS:
            case CommentDataSource.COMMAND_UPDATE_COMMENTS:
            case CommentDataSource.COMMAND_REFRESH_COMMENTS:
            case CommentDataSource.COMMAND_LOAD_LIVE_COMMENTS:
                task = new LoadCommentsTask(intent.getIntExtra(TaskQueueService.commandExtra, -1), intent);
                break;
            case COMMAND_VOTE_COMMENT:
                task = intent.getIntExtra(KEY_VOTE, 0) > 0
                        ? new LikeTask(intent.getStringExtra(KEY_AUTH), intent.getStringExtra(KEY_COMMENT_ID))
                        : new UnvoteTask(intent.getStringExtra(KEY_AUTH), intent.getStringExtra(KEY_COMMENT_ID));
                break;
            case COMMAND_DELETE_COMMENT:
                task = new DeleteCommentApiTask(intent.getStringExtra(KEY_AUTH), intent.getStringExtra(KEY_URL),
                        intent.getStringExtra(KEY_COMMENT_ID));
                break;
            case COMMAND_CLEAN_CACHE_FOLDER:
                task = new CacheCleanupTask();
                break;
            default:
                return null;
        }
        task.setCallbackId(intent.getIntExtra(CacheTask.KEY_CALLBACK_ID, -1));
        return task;
    }
}
