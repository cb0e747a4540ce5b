/*
 * Opens a post list for one user, choosing and configuring the list fragment from the list_key
 * intent extra. The key's prefix selects read history, upvoted posts, all-time posts, or a user's
 * posts fetched by user_id, each with its own classification number passed to
 * PostListFragmentBuilder; any other key yields an empty Fragment. On start it logs a screen name,
 * but only when the viewer is looking at their own list. finish first opens the home screen when
 * the activity was started with from_external.
 */
package com.lordelio.android.chat.component.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;

import com.lordelio.android.chat.component.group.postlist.PostListActivity;

import unnamed.PostListFragmentBuilder;

public class UserPostListActivity extends PostListActivity {
    private final static boolean DEBUG = false;
    private final static String TAG = "UserPostListActivity";

    /**
     * Set from the user_id extra in onCreate and compared with the logged-in id before any screen
     * is logged.
     */
    protected String mUserId;
    /**
     * Assigned in getPostListFragment and read by logScreenInfo, which logs nothing while it is
     * null.
     */
    private String mListKey;
    protected boolean mFromExternal = false;


    @Override
    public Fragment getPostListFragment() {
        mListKey = getIntent().getStringExtra("list_key");
        Fragment f;
        // Order matters here: every specific prefix also starts with "user_posts_", so the generic
        // branch must stay last. For example, "user_posts_all_time_x" fails the first two tests,
        // matches the third and gets classification 7. The key must be present, because startsWith
        // is called on it directly.
        if (mListKey.startsWith("user_posts_read_read_at_")) {
            // Read history is the only branch that gets asReadList(), whose loader keeps its state
            // under the "_old" suffix; the list type is "", the one PostListController caches under.
            f = PostListFragmentBuilder.create()
                    .setListTypeAndKey(getIntent().getStringExtra("list_key"), "")
                    .setSort(getIntent().getStringExtra("sort"))
                    .setFilterType(getIntent().getStringExtra("filter"))
                    .setPostListClassification(2)
                    .asReadList().build();
        } else if (mListKey.startsWith("user_posts_upvote_created_at_")) {
            f = PostListFragmentBuilder.create()
                    .setListTypeAndKey(getIntent().getStringExtra("list_key"), "")
                    .setSort(getIntent().getStringExtra("sort"))
                    .setFilterType(getIntent().getStringExtra("filter"))
                    .setPostListClassification(8).build();
        } else if (mListKey.startsWith("user_posts_all_time_")) {
            f = PostListFragmentBuilder.create()
                    .setListTypeAndKey(getIntent().getStringExtra("list_key"), "")
                    .setSort(getIntent().getStringExtra("sort"))
                    .setFilterType(getIntent().getStringExtra("filter"))
                    .setPostListClassification(7).build();
        } else if (mListKey.startsWith("user_posts_")) {
            // A given user's posts (AppNavigator.openUserPostsExternal: user_posts_<sort>_<user>),
            // fetched by that user's id.
            f = PostListFragmentBuilder.create()
                    .setListTypeAndKey(getIntent().getStringExtra("list_key"), "")
                    .setUserId(getIntent().getStringExtra("user_id"))
                    .setSort(getIntent().getStringExtra("sort"))
                    .setPostListClassification(1).build();
        } else {
            f = new Fragment();
        }

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFromExternal = this.getIntent().getBooleanExtra("from_external", false);
        this.mUserId = getIntent().getStringExtra("user_id");
    }

    @Override
    public void onStart() {
        super.onStart();
        logScreenInfo();
    }


    private void logScreenInfo() {
        final String userId = getGroupLoginController().getUserIdOrNull();
        // Logs only when someone is logged in, the list belongs to that same user and a key is
        // known; a key matching only the generic "user_posts_" prefix logs nothing.
        if (!TextUtils.isEmpty(userId) && (!TextUtils.isEmpty(mUserId) && userId.equals(mUserId)) && (mListKey != null)) {
            if (mListKey.startsWith("user_posts_read_read_at_")) {
                getMetricsController().logScreen("ProfileReadPost");
            } else if (mListKey.startsWith("user_posts_all_time_")) {
                getMetricsController().logScreen("ProfileMyPosts");
            } else if (mListKey.startsWith("user_posts_upvote_created_at_")) {
                getMetricsController().logScreen("ProfileUpvotedPost");
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu display.
        getMenuInflater().inflate(2131886107, menu);

        return true;
    }


    @Override
    public void finish() {
        // With from_external true, the home screen is requested before this activity finishes;
        // otherwise it just finishes.
        if (mFromExternal) {
            getNavHelper().openHome();
        }
        super.finish();
    }
}
