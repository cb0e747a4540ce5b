/*
 * Looks up a post id through the request manager off the main thread, then, on the main thread,
 * points the list loader's filter at that id. An id the request manager no longer knows becomes
 * null and leaves the filter as it was.
 */
package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.component.group.postlist.GeneralPostListFragment;

public class PostIdValidationTask extends AsyncTask<String, Void, String> {
    final GeneralPostListFragment fragment;

    public PostIdValidationTask(GeneralPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(String... params) {
        return validatePostId(params);
    }

    @Override
    protected void onPostExecute(String postId) {
        deliverResult(postId);
    }

    /**
     * The id must be the first argument passed to execute; a lookup that returns null turns the
     * result into null.
     */
    protected String validatePostId(String... params) {
        String postId = params[0];
        if (AppCore.getDefaultInstance().getRequestManager().getPost(postId) == null) {
            postId = null;
        }
        return postId;
    }

    protected void deliverResult(String postId) {
        super.onPostExecute(postId);
        if (postId != null) {
            PostListLoader2 postLoader = fragment.postListController.getPostLoader();
            if (postLoader != null) {
                postLoader.setFilter(postId); // the list is anchored at the post still there
            }
        }
    }
}
