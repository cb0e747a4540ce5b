/*
 * Handles taps on the new-post indicator: it posts an indicator event carrying -1 on the list's
 * bus, then refreshes the list with the back-to-top option.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.component.group.postlist.GeneralPostListFragment;
import com.lordelio.android.chat.otto.post.ShowPostListIndicatorEvent;

public class NewPostIndicatorClickListener implements View.OnClickListener {
    final GeneralPostListFragment fragment;

    public NewPostIndicatorClickListener(GeneralPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // IndicatorVisibilityRunnable sets this tag when it shows the indicator, so taps before
        // that do nothing, as do taps when the fragment has no controller.
        if (v.getTag() != null && fragment.postListController != null) {
            EventBus2.post(fragment.postListController.getListKey(), new ShowPostListIndicatorEvent(-1));
            fragment.postListController.refreshWithIndicator(true);
        }
    }
}
