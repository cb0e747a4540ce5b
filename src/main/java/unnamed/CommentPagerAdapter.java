/*
 * Pager with one page per entry of the comments list. Each page is a
 * GroupMultiCommentListingFragment whose arguments come from the PostDetail at that position.
 * getCount reads the list size directly, so whoever changes the list must call
 * notifyDataSetChanged, as CommentListViewCallback does. Only the first fragment this adapter
 * creates is asked to trigger a refresh.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.evmevo.android.comments.CommentSystem;
import com.lordelio.android.chat.component.group.comment.fragment.GroupMultiCommentListingFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CommentPagerAdapter
        extends SavedFragmentPagerAdapter {

    /**
     * False until the first fragment is built; set to true from then on.
     */
    private boolean refreshTriggered;
    private ArrayList<FeedItem> comments;
    private SparseArray<WeakReference<Fragment>> fragmentRefs;

    public CommentPagerAdapter(FragmentManager fragmentManager, ArrayList<FeedItem> comments) {
        super(fragmentManager);
        this.comments = comments;
        fragmentRefs = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public String getPageTitle(int position) {
        // The title is the tag itself, e.g. "comment-list-3" for position 3.
        return makeTag(position);
    }

    public static String makeTag(int position) {
        return "comment-list-" + position;
    }

    private Fragment createFragment(int position) {
        // Entries must be PostDetail, or the cast throws.
        PostDetail detail = (PostDetail) comments.get(position);
        System.currentTimeMillis();
        Bundle bundle = new Bundle();
        String url = detail.getSourceText();
        // The post id is passed under both the "scope" and "post_id" keys.
        bundle.putString("scope", detail.getPostId());
        bundle.putString("post_id", detail.getPostId());
        bundle.putString("url", url);
        // The raw image and video URLs travel under the opClientId and opSignature keys.
        bundle.putString("opClientId", detail.getRawImageUrl());
        bundle.putString("opSignature", detail.getRawVideoUrl());
        bundle.putInt("order", CommentSystem.ORDER_SCORE);
        // Example: the first page built gets true; every later page gets false, including a
        // rebuilt first page.
        bundle.putBoolean("trigger_refresh", !refreshTriggered);
        bundle.putBoolean("comment_add_module_use_bundle_config", false);
        bundle.putString("group_id", detail.getGroupId());
        GroupMultiCommentListingFragment fragment = new GroupMultiCommentListingFragment();
        fragment.setArguments(bundle);
        refreshTriggered = true;

        return fragment;
    }
}
