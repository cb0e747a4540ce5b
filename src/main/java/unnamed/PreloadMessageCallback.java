/*
 * Handles the preload worker's messages by type: types 0 and 1 load comments through the worker's
 * loader, type 2 passes its string to PrefetchManager.prefetchNamed and type 3 to prefetchFeed. It
 * returns true when a message was handled and false for an unknown type, a missing post or model,
 * or an empty id.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class PreloadMessageCallback implements Handler.Callback {

    final PostPreloadWorker owner;

    PreloadMessageCallback(PostPreloadWorker worker) {
        owner = worker;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean consumed = false;
        switch (msg.what) {
            case 0:
                PostDetail post = (PostDetail) msg.obj;
                if (post == null) {
                    break;
                }

                PostItem2 model = post.getModel();
                if (model == null) {
                    break;
                }


                // Type 0 reads the comment URL from the post model, while type 1 uses the post id
                // directly; both load with the same arguments 1, 20, 0.
                String id = model.getCommentUrl();
                if (TextUtils.isEmpty(id)) {
                    break;
                }

                if (owner.loader != null) {
                    owner.loader.loadComments(id, 1, 20, 0);
                }

                consumed = true;
                break;

            case 1:
                String postId = (String) msg.obj;
                if (TextUtils.isEmpty(postId)) {
                    break;
                }

                if (owner.loader != null) {
                    owner.loader.loadComments(postId, 1, 20, 0);
                }

                consumed = true;
                break;

            case 2:
                // A non-String payload is skipped yet still counted as handled; only an empty
                // string returns false.
                if (msg.obj instanceof String) {
                    if (TextUtils.isEmpty((String) msg.obj)) {
                        break;
                    }
                    PrefetchManager.prefetchNamed((String) msg.obj);
                }

                consumed = true;
                break;

            case 3:
                if (msg.obj instanceof String) {
                    if (TextUtils.isEmpty((String) msg.obj)) {
                        break;
                    }
                    PrefetchManager.prefetchFeed((String) msg.obj);
                }

                consumed = true;
                break;
        }
        // Returning false lets the Handler fall back to its own handleMessage, as Android's
        // Handler.Callback contract sets.
        return consumed;
    }
}
