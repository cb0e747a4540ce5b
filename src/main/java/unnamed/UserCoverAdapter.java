/*
 * Cover adapter for user profiles. It sets a ForwardingListener on the source so each finished
 * load reshuffles the adapter, and it builds a UserCoverPresenter and UserCoverView for every
 * holder.
 */
package unnamed;

import android.view.ViewGroup;

import com.lordelio.android.chat.component.user.UserCoverView;

public class UserCoverAdapter extends ShuffledCoverAdapter {
    public UserCoverAdapter(GroupMemberList source, GroupMemberList.Callback cb, int totalItems) {
        super(source, totalItems);
        // Replaces any listener already set on the source; the given callback still gets every
        // event through the wrapper.
        source.setListener(new ForwardingListener(this, cb));
    }

    protected UserCoverPresenter createPresenter() {
        return new UserCoverPresenter();
    }

    @Override
    public CoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoverViewHolder((Presenter) createPresenter(), new UserCoverView(parent.getContext()));
    }

    @Override
    public void reshuffle() {
        // Skips the reshuffle when the source is empty or when RecentCallTracker reports the
        // "user-cover-view-adapter" key as recently called within the 1000 window.
        if (isSourceEmpty() || RecentCallTracker.isRecentlyCalled("user-cover-view-adapter", 1000)) {
            return;
        }

        super.reshuffle();
    }
}
