/*
 * Bus subscriber that turns group-list UI events into pager calls and navigation. loadingMore and
 * endReached gate paging, and GroupListLoadCallback resets them when a page arrives, fails or the
 * list ends.
 */
package unnamed;

import com.lordelio.android.chat.otto.post.RequestGroupListLoadMoreEvent;
import com.evmevo.android.lib.ui.group.otto.CreateGroupClickEvent;
import com.evmevo.android.lib.ui.group.otto.GroupListRefreshEvent;
import com.squareup.otto.Subscribe;

public class GroupListEventHandler extends BaseDataHelper {

    PendingActionHandler navHelper;
    AppNavigator navigator;
    PostListPager loader;

    public boolean loadingMore = false;
    public boolean endReached = false;

    public GroupListEventHandler(AppNavigator navigator, PendingActionHandler navHelper, PostListPager loader) {
        this.navHelper = navHelper;
        this.navigator = navigator;
        this.loader = loader;
    }

    @Subscribe
    public void onCreateGroupClickEvent(CreateGroupClickEvent event) {
        // Signed-out users get a pending refresh requested before the welcome screen opens.
        if (isSignedIn()) {
            navigator.openCreateGroup();
        } else {
            navHelper.requestRefresh();
            navigator.openWelcome();
        }
    }

    @Subscribe
    public void onGroupListScrollToBottom(RequestGroupListLoadMoreEvent event) {
        // Drops a load-more request while one is in flight or after the end; loadingMore stays
        // true until the callback clears it.
        if (!loadingMore && !endReached) {
            loadingMore = true;
            if (loader != null) {
                loader.loadMore();
            }
        }
    }

    @Subscribe
    public void onGroupListRefreshEvent(GroupListRefreshEvent event) {
        loader.requestRemoteRefresh();
    }

    private boolean isSignedIn() {
        return AppController.getInstance().getAppData().isLoggedIn();
    }
}
