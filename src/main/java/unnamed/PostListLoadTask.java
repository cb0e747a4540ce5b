/*
 * In the background, checks whether the request manager already holds a post for the given URL. If
 * it does, the task then sets that URL as the filter of the presenter's post loader from
 * onPostExecute. A URL with no stored post yields null and changes nothing.
 */
package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.component.group.postlist.PostListFragment;

public class PostListLoadTask extends AsyncTask<String, Void, String> {
    final PostListFragment fragment;

    public PostListLoadTask(PostListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reads only the first argument, so execute must be given at least one string.
     */
    protected String validateUrl(String... strings) {
        String url = strings[0];
        CoreDataController requestManager = AppCore.getDefaultInstance().getRequestManager();
        boolean prefetched = requestManager.getPost(url) != null;
        return prefetched ? url : null;
    }

    @Override // android.os.AsyncTask
    protected String doInBackground(String... strings) {
        return validateUrl(strings);
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(String url) {
        deliverResult(url);
    }

    /**
     * Runs from onPostExecute, on the main thread, with null meaning the check failed.
     */
    protected void deliverResult(String url) {
        super.onPostExecute(url);
        if (url != null) {
            GroupPostListLoader postLoader = PostListFragment.accessPresenter(this.fragment).getPostLoader();
            if (postLoader != null) {
                postLoader.setFilter(url);
            }
        }
    }
}
