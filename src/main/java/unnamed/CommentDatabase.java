package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmevo.android.comments.CommentSystem;
import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.CommentDao;
import com.evmevo.android.comments.model.CommentListItem;
import com.evmevo.android.comments.model.CommentListItemDao;
import com.evmevo.android.comments.model.CommentMeta;
import com.evmevo.android.comments.model.CommentMetaDao;
import com.evmevo.android.comments.model.DaoMaster;
import com.evmevo.android.comments.model.DaoSession;
import com.evmevo.android.comments.model.PendingCommentListItem;
import com.evmevo.android.comments.model.ModelFactory;
import com.evmevo.android.comments.model.PendingCommentListItemDao;
import com.evmevo.android.comments.model.User;
import com.evmevo.android.comments.model.UserDao;
import com.evmevo.android.comments.model.api.ApiComment;
import com.evmevo.android.comments.model.api.ApiCommentList;
import com.evmevo.android.comments.model.api.ApiUser;
import com.evmevo.android.comments.model.constant.CommentConstant;
import com.evmevo.android.comments.service.TaskQueueService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.greenrobot.dao.query.WhereCondition;

/**
 * The comments database (KDB: COMMENT, USER, COMMENT_LIST_ITEM, PENDING_COMMENT_LIST_ITEM,
 * PRELOAD_COMMENTS, COMMENT_META) and the comment server's settings for this app. One instance,
 * opened by init.
 *
 * List items map their columns under other names (see ModelFactory.toCommentListItem): the
 * item's commentId is the URL column, nestingLevel the SORTING_TYPE, commentText the ORDER_KEY,
 * mediaText the COMMENT_ID and likeCount/dislikeCount the LFT/RGT of the nested set.
 */
public class CommentDatabase {

    static final String DATABASE_NAME = "comments-db";

    /** Deepest nesting level shown; replies below it go to their parent. */
    static final int MAX_LEVEL = 2;

    private static CommentDatabase instance;

    public DaoSession daoSession;

    /** Comments left to post before the server asks to wait, and the seconds to wait. */
    private int quotaCount = -1;
    private int quotaWait;

    private String anonymousAvatarUrl;
    private String density = "xhdpi";
    private boolean opLabelEnabled = true;
    private boolean mentionEnabled = true;

    public static synchronized CommentDatabase getInstance() {
        if (instance == null) {
            instance = new CommentDatabase();
        }
        return instance;
    }

    /** Opens the database once; later calls keep the open session. */
    public synchronized void init(Context context) {
        if (daoSession != null) {
            return;
        }
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DATABASE_NAME, null).getWritableDatabase();
        daoSession = new DaoMaster(db).createSession();
        density = densityName(context.getResources().getDisplayMetrics().densityDpi);
    }

    /** The density name that keys a user's profile urls (mdpi, hdpi, xhdpi...). */
    private static String densityName(int dpi) {
        if (dpi <= 120) {
            return "ldpi";
        } else if (dpi <= 160) {
            return "mdpi";
        } else if (dpi <= 240) {
            return "hdpi";
        } else if (dpi <= 320) {
            return "xhdpi";
        } else if (dpi <= 480) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }

    public String getAppId() {
        return CommentSystem.getInstance().getConfig().getAppId();
    }

    public String getAccountId() {
        return AppController.getInstance().getSettingsStore().getAccountId();
    }

    public int getMaxLevel() {
        return MAX_LEVEL;
    }

    public String getAnonymousAvatarUrl() {
        return anonymousAvatarUrl;
    }

    public boolean isOpLabelEnabled() {
        return opLabelEnabled;
    }

    public boolean isMentionEnabled() {
        return mentionEnabled;
    }

    public void updateQuota(int count, int wait) {
        quotaCount = count;
        quotaWait = wait;
    }

    public Comment getComment(String commentId) {
        if (commentId == null) {
            return null;
        }
        List<Comment> comments = daoSession.getCommentDao().queryBuilder()
                .where(CommentDao.Properties.CommentId.eq(commentId)).limit(1).list();
        return comments.isEmpty() ? null : comments.get(0);
    }

    /** The comment with this row key. */
    public Comment getComment(long key) {
        return daoSession.getCommentDao().load(key);
    }

    /** Reads the comment with this row key again from the database. */
    public void reloadComment(long key) {
        Comment comment = daoSession.getCommentDao().load(key);
        if (comment != null) {
            daoSession.getCommentDao().refresh(comment);
        }
    }

    /** Stores (or updates) an author as the server sent it; null for none. */
    public User saveUser(ApiUser apiUser) {
        if (apiUser == null) {
            return null;
        }
        List<User> users = daoSession.getUserDao().queryBuilder()
                .where(UserDao.Properties.UserId.eq(apiUser.userId)).limit(1).list();
        User user = ModelFactory.toUser(apiUser, density, users.isEmpty() ? null : users.get(0));
        daoSession.getUserDao().insertOrReplace(user);
        return user;
    }

    /** Stores (or updates) a comment of url as the server sent it, with the viewer's vote (isLike) that its counts hold. */
    public Comment saveComment(ApiComment apiComment, Comment parent, String url, User user) {
        Comment comment = ModelFactory.toComment(apiComment, url, user, parent, getComment(apiComment.commentId), true);
        daoSession.getCommentDao().insertOrReplace(comment);
        return comment;
    }

    /** The pending list item that shows the local comment with this row key, or null. */
    public PendingCommentListItem getPendingItem(long commentKey) {
        List<PendingCommentListItem> items = getPendingCommentListItemsByCommentId(commentKey);
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * Points a pending item at the comment the server stored: it now shows that comment and its
     * real time, until the list is next loaded from the server.
     */
    public void replacePending(PendingCommentListItem item, Comment comment) {
        if (item == null) {
            return;
        }
        item.setComment(comment);
        item.setPosition(CommentConstant.STATUS_PROCESSING);
        daoSession.getPendingCommentListItemDao().update(item);
    }

    /** Deletes the local copy of a posted comment (row key commentKey). */
    public void clearPending(long commentKey) {
        daoSession.getCommentDao().deleteByKey(commentKey);
    }

    /** Likes the comment, or takes the like back when it was liked; a dislike is replaced. */
    public void like(Comment comment) {
        vote(comment, 1);
    }

    /** Dislikes the comment, or takes the dislike back when it was disliked; a like is replaced. */
    public void dislike(Comment comment) {
        vote(comment, -1);
    }

    /** A reported comment is collapsed. */
    public void report(Comment comment) {
        comment.setDownvoted(true);
        daoSession.getCommentDao().update(comment);
    }

    /** level is the user's vote (1, -1 or 0); score counts likes and status dislikes. */
    private void vote(Comment comment, int value) {
        int level = comment.getLevel() == null ? 0 : comment.getLevel();
        int likes = comment.getScore() == null ? 0 : comment.getScore();
        int dislikes = comment.getStatus() == null ? 0 : comment.getStatus();
        if (level == 1) {
            likes--;
        } else if (level == -1) {
            dislikes--;
        }
        int newLevel = level == value ? 0 : value;
        if (newLevel == 1) {
            likes++;
        } else if (newLevel == -1) {
            dislikes++;
        }
        comment.setLevel(newLevel);
        comment.setScore(likes);
        comment.setStatus(dislikes);
        daoSession.getCommentDao().update(comment);
        // The comment server is told through the task queue: a like, or the vote taken back.
        Context context = CommentSystem.getInstance().getContext();
        context.startService(new Intent(context, TaskQueueService.class)
                .putExtra(TaskQueueService.commandExtra, TaskFactory2.COMMAND_VOTE_COMMENT)
                .putExtra(TaskFactory2.KEY_AUTH, CommentSystem.getInstance().getConfig().getAccessToken())
                .putExtra(TaskFactory2.KEY_COMMENT_ID, comment.getContentHtml())
                .putExtra(TaskFactory2.KEY_VOTE, newLevel));
    }

    /**
     * Stores a page of comments of url from the server with their authors and replies. When listed,
     * list items of the order take them in nested-set order, after the stored ones (or in their
     * place when replace); otherwise only the stored comments change.
     */
    public void saveCommentList(String url, int order, ApiCommentList.Payload page, boolean replace, boolean listed) {
        CommentListItemDao dao = daoSession.getCommentListItemDao();
        int next = 1;
        Set<String> held = new HashSet<>(); // the comments listed before this page, by their server ids
        if (replace) {
            dao.queryBuilder().where(CommentListItemDao.Properties.Url.eq(url), CommentListItemDao.Properties.SortingType.eq(order))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            daoSession.clearIdentityScopes();
        } else {
            for (CommentListItem item : getCommentListItems(url, order, null)) {
                next = Math.max(next, item.getDislikeCount() + 1);
                if (listed) {
                    held.add(item.getComment().getContentHtml());
                }
            }
        }
        for (ApiComment apiComment : page.comments) {
            if (!held.contains(apiComment.commentId)) {
                next = saveThread(url, order, apiComment, getComment(apiComment.parent), next, listed);
                continue;
            }
            // a listed comment with its next replies (a sublevel page): they go into its thread, after the ones it holds
            CommentListItem[] items = getCommentListItems(url, order, null);
            int at = 0, span = span(apiComment.children);
            for (CommentListItem item : items) {
                at = apiComment.commentId.equals(item.getComment().getContentHtml()) ? item.getDislikeCount() : at;
            }
            for (CommentListItem item : items) {
                item.setLikeCount(item.getLikeCount() >= at ? item.getLikeCount() + span : item.getLikeCount());
                item.setDislikeCount(item.getDislikeCount() >= at ? item.getDislikeCount() + span : item.getDislikeCount());
                dao.update(item);
            }
            Comment comment = saveComment(apiComment, getComment(apiComment.parent), url, saveUser(apiComment.user));
            for (ApiComment child : apiComment.children) {
                at = saveThread(url, order, child, comment, at, listed);
            }
            next += span;
        }
        CommentMeta meta = getCommentMeta(url);
        daoSession.getCommentMetaDao().insertOrReplace(ModelFactory.toCommentMeta(url, page.webSocketUrl, meta));
    }

    private int saveThread(String url, int order, ApiComment apiComment, Comment parent, int lft, boolean listed) {
        Comment comment = saveComment(apiComment, parent, url, saveUser(apiComment.user));
        int rgt = lft + 1;
        for (ApiComment child : apiComment.children == null ? new ApiComment[0] : apiComment.children) {
            rgt = saveThread(url, order, child, comment, rgt, listed);
        }
        if (listed) {
            daoSession.getCommentListItemDao().insert(ModelFactory.toCommentListItem(comment, apiComment.orderKey, order, null, lft, rgt));
        }
        return rgt + 1;
    }

    /** The LFT to RGT room that these comments and their replies take in a thread. */
    private static int span(ApiComment[] comments) {
        int span = 0;
        for (ApiComment comment : comments == null ? new ApiComment[0] : comments) {
            span += 2 + span(comment.children);
        }
        return span;
    }

    public CommentMeta getCommentMeta(String url) {
        List<CommentMeta> metas = daoSession.getCommentMetaDao().queryBuilder()
                .where(CommentMetaDao.Properties.Url.eq(url)).limit(1).list();
        return metas.isEmpty() ? null : metas.get(0);
    }

    /** The list item with this row id (none or one). */
    public List<CommentListItem> getCommentListItems(long id) {
        return daoSession.getCommentListItemDao().queryDeep("WHERE T._id = ?", String.valueOf(id));
    }

    /** The pending item with this row id (none or one). */
    public List<PendingCommentListItem> getPendingCommentListItems(long id) {
        return daoSession.getPendingCommentListItemDao().queryBuilder()
                .where(PendingCommentListItemDao.Properties.Id.eq(id)).list();
    }

    /**
     * The stored list of url in the given order, in nested-set order (a comment before its
     * replies). With a comment id, only that comment's thread.
     */
    public CommentListItem[] getCommentListItems(String url, int order, String commentId) {
        CommentListItemDao dao = daoSession.getCommentListItemDao();
        List<CommentListItem> items;
        if (commentId == null) {
            items = dao.queryDeep("WHERE T.URL = ? AND T.SORTING_TYPE = ? ORDER BY T.LFT",
                    url, String.valueOf(order));
        } else {
            items = dao.queryDeep("WHERE T.URL = ? AND T.SORTING_TYPE = ? AND T.LFT >= "
                    + "(SELECT LFT FROM COMMENT_LIST_ITEM WHERE URL = ? AND SORTING_TYPE = ? AND COMMENT_ID = ?) AND T.RGT <= "
                    + "(SELECT RGT FROM COMMENT_LIST_ITEM WHERE URL = ? AND SORTING_TYPE = ? AND COMMENT_ID = ?) ORDER BY T.LFT",
                    url, String.valueOf(order), url, String.valueOf(order), commentId, url, String.valueOf(order), commentId);
        }
        return items.toArray(new CommentListItem[items.size()]);
    }

    /** The pending items of url, oldest first. */
    public PendingCommentListItem[] getPendingCommentListItems(String url) {
        List<PendingCommentListItem> items = daoSession.getPendingCommentListItemDao().queryBuilder()
                .where(PendingCommentListItemDao.Properties.Url.eq(url))
                .orderAsc(PendingCommentListItemDao.Properties.Id).list();
        return items.toArray(new PendingCommentListItem[items.size()]);
    }

    List<CommentListItem> getCommentListItemsByCommentId(long commentKey) {
        return daoSession.getCommentListItemDao().queryBuilder()
                .where(CommentListItemDao.Properties._commentId.eq(commentKey)).list();
    }

    List<PendingCommentListItem> getPendingCommentListItemsByCommentId(long commentKey) {
        return daoSession.getPendingCommentListItemDao().queryBuilder()
                .where(PendingCommentListItemDao.Properties._commentId.eq(commentKey)).list();
    }

    /** The urls that still have a stored list or a pending comment; comments of other urls are stale. */
    List<String> getStaleUrls() {
        List<String> urls = new ArrayList<>();
        Cursor cursor = daoSession.getDatabase().rawQuery("SELECT DISTINCT URL FROM COMMENT_LIST_ITEM"
                + " UNION SELECT DISTINCT URL FROM PENDING_COMMENT_LIST_ITEM", null);
        try {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    urls.add(cursor.getString(0));
                }
            }
        } finally {
            cursor.close();
        }
        return urls;
    }

    /** Deletes a comment with its replies and the list and pending items that show it. */
    public void deleteComment(Comment comment) {
        daoSession.runInTx(new DeleteCommentTask(this, comment));
    }

    /** Drops the stored lists, posted pending items and preload marks of url. */
    public void clearCache(String url) {
        daoSession.getCommentListItemDao().queryBuilder()
                .where(CommentListItemDao.Properties.Url.eq(url)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        daoSession.runInTx(new DeletePendingCommentsTask(this, url));
        daoSession.clearIdentityScopes();
    }

    /** Trims old list items and removes comments and users that no list shows any more. */
    public void cleanup() {
        daoSession.runInTx(new CleanupCommentsTask(this));
        daoSession.clearIdentityScopes();
    }

    /** Empties every table but the preload marks. */
    public void clearAll() {
        daoSession.runInTx(new ClearAllCommentDataTask(this));
        daoSession.clearIdentityScopes();
    }
}
