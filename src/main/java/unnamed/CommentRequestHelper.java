package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evmevo.android.comments.CommentSystem;
import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.PendingCommentListItem;
import com.evmevo.android.comments.model.api.ApiCommentAdd;
import com.evmevo.android.comments.model.constant.CommentConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries one locally written comment (row key itemId in the comment database) to the server and
 * back: its text and address become the request, and the comment the server stored replaces the
 * local copy in the pending list.
 */
public class CommentRequestHelper {
    private final String authToken;
    private long itemId;
    private Comment comment;
    private PendingCommentListItem pendingItem;
    private ApiCommentAdd commentSystem;
    private String mediaUrl;

    public CommentRequestHelper(String authToken, long itemId) {
        this.authToken = authToken;
        this.itemId = itemId;
    }

    /** Only a signed-in user's stored local comment is sent, and one with an image only once the image is uploaded. */
    public boolean canSend(Context context) {
        load(context);
        return !TextUtils.isEmpty(authToken) && comment != null && uploadMedia(context);
    }

    /** The comment's picked or captured image (its local Uri) goes to the comment server, which answers its address. */
    private boolean uploadMedia(Context context) {
        if (TextUtils.isEmpty(comment.getMediaUrl())) {
            return true;
        }
        UploadMediaTask upload = new UploadMediaTask(Uri.parse(comment.getMediaUrl()));
        upload.execute(context);
        mediaUrl = upload.getImageUrl();
        return mediaUrl != null;
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        if (comment != null) {
            params.put("url", pendingItem != null ? pendingItem.getUrl() : comment.getContent());
            params.put("text", comment.getCreatedAt());
            params.put("anonymous", Boolean.TRUE.equals(comment.getVoted()) ? "1" : "0");
            if (comment.getParent() != null) {
                params.put("parent", comment.getParent().getContentHtml()); // the server's id of the comment replied to
            }
            if (mediaUrl != null) {
                params.put("media_url", mediaUrl);
            }
        }
        return params;
    }

    public void load(Context context) {
        CommentDatabase db = CommentDatabase.getInstance();
        comment = db.getComment(itemId);
        pendingItem = db.getPendingItem(itemId);
    }

    public void setCommentSystem(ApiCommentAdd commentSystem) {
        this.commentSystem = commentSystem;
    }

    /** The server's comment takes the local one's place in the pending list. */
    public void save(Context context) {
        if (commentSystem == null || commentSystem.payload == null || commentSystem.payload.comment == null) {
            return;
        }
        CommentDatabase db = CommentDatabase.getInstance();
        String url = pendingItem != null ? pendingItem.getUrl() : null;
        Comment saved = db.saveComment(commentSystem.payload.comment, comment != null ? comment.getParent() : null, url, null);
        db.replacePending(pendingItem, saved);
        db.clearPending(itemId);
        // The open listing of that url reads its list again (UpdateReceiver).
        context.sendBroadcast(new Intent(CommentSystem.getInstance().updateAction).putExtra(TaskFactory2.KEY_URL, url));
    }

    /** Without a server answer the local comment stays, shown as an ordinary one again. */
    public void resetItem(long itemId) {
        this.itemId = itemId;
        pendingItem = CommentDatabase.getInstance().getPendingItem(itemId);
        if (pendingItem != null) {
            pendingItem.setPosition(CommentConstant.STATUS_NORMAL);
        }
    }

    public void commit(Context context) {
        if (pendingItem != null) {
            CommentDatabase.getInstance().daoSession.getPendingCommentListItemDao().update(pendingItem);
        }
    }
}
