/*
 * Shows the fragment's new-post indicator with its count stored as the view tag, or hides it when
 * the count is zero or negative.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.postlist.PostListFragment;

public class PostListIndicatorUpdater implements Runnable {
    final PostListFragment fragment;
    final int indicatorCount;

    public PostListIndicatorUpdater(PostListFragment fragment, int indicatorCount) {
        this.fragment = fragment;
        this.indicatorCount = indicatorCount;
    }

    @Override // java.lang.Runnable
    public void run() {
        View v = this.fragment.getView();
        // getView is null before the fragment's view is created or after it is destroyed, so the
        // update is dropped then.
        if (v != null) {
            View indicator = ViewFinder.findView(v, 2131821415);
            if (indicator != null) {
                // Example: a count of 3 tags the view with 3 and shows it; 0 hides it but leaves
                // any earlier tag in place, and NewPostIndicatorClickListener2 checks that tag.
                if (this.indicatorCount > 0) {
                    indicator.setTag(Integer.valueOf(this.indicatorCount));
                    indicator.setVisibility(View.VISIBLE);
                    return;
                }
                indicator.setVisibility(View.GONE);
            }
        }
    }
}
