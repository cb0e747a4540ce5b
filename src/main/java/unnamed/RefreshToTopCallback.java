/*
 * When composing finishes, it refreshes the fragment's list with the indicator option, which asks
 * for a scroll back to the top; without a controller it does nothing.
 */
package unnamed;

import com.lordelio.android.chat.component.group.postlist.GeneralPostListFragment;

public class RefreshToTopCallback extends ComposerModule.ComposeCallback {
    final GeneralPostListFragment fragment;

    public RefreshToTopCallback(GeneralPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComposeDone() {
        if (fragment.postListController != null) {
            fragment.postListController.refreshWithIndicator(true);
        }
    }
}
