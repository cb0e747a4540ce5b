/*
 * Shows or hides the new-post indicator inside the fragment's layout. When it shows the indicator,
 * it stores the position on the view as its tag. It does nothing if the fragment has no view yet
 * or the indicator is not in the layout.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.postlist.GeneralPostListFragment;

public class IndicatorVisibilityRunnable implements Runnable {
    final GeneralPostListFragment fragment;
    final int position;

    public IndicatorVisibilityRunnable(GeneralPostListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        View parentView = fragment.getView();
        if (parentView != null) {
            View tvNew = ViewFinder.findView(parentView, R.id.tv_new_post_indicator);
            if (tvNew != null) {
                // Only a positive position shows the indicator; zero or a negative value such as
                // -1 hides it and leaves any earlier tag in place.
                if (position > 0) {
                    tvNew.setTag(position);
                    tvNew.setVisibility(View.VISIBLE);
                } else {
                    tvNew.setVisibility(View.GONE);
                }
            }
        }
    }
}
