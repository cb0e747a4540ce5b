/*
 * Loads a group's post list off the main thread and refreshes the fragment once done. In the
 * background it looks up the group by the fragment's id, gets or creates its PostItem and hands it
 * to the fragment. On the main thread it refreshes the presenter's adapter and asks the composer
 * module to load posts for the group.
 */
package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.component.group.postlist.PostListFragment;

public class LoadPostListTask extends AsyncTask<Void, Void, PostItem> {

    final PostListFragment fragment;

    public LoadPostListTask(PostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected PostItem doInBackground(Void... voids) {
        return loadPostList(voids);
    }

    protected PostItem loadPostList(Void... voids) {
        AvailableGroup group = AppController.getInstance().getDbManager().getGroup(PostListFragment.getGroupId(fragment));
        if (group == null) {
            // An unknown group yields null, which onPostListLoaded then ignores.
            return null;
        }

        return fragment.setFeedSession(PostItem.getOrCreate(group));
    }

    @Override
    protected void onPostExecute(PostItem PostItem) {
        onPostListLoaded(PostItem);
    }

    protected void onPostListLoaded(PostItem postItem) {
        if (postItem == null) {
            return;
        }
        // Skipped once the fragment's view is gone, since there is nothing left to refresh.
        if (fragment.getView() == null) {
            return;
        }
        // The header shows the group just looked up.
        PostListPresenter2 presenter = PostListFragment.accessPresenter(fragment);
        if (presenter != null) {
            presenter.refreshAdapter();
        }

        PostListFragment.getComposerModule(fragment).loadPost(PostListFragment.getGroupId(fragment), false);
    }

}
