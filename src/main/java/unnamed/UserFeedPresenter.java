/*
 * Cover list presenter for a GroupMemberList source: while started it keeps the source registered
 * on EventBus2 under the source's cache key, and the binding adapter it creates is built from the
 * source, the load callback and the limit. refresh reshuffles that adapter once it exists and does
 * nothing before.
 */
package unnamed;

import com.lordelio.android.chat.component.base.CoverView;

public class UserFeedPresenter extends CoverListAdapter<UserCoverPresenter, CoverViewHolder, CoverView> {
    private final GroupMemberList source;
    private final GroupMemberList.Callback listener;
    private UserCoverAdapter presenter;
    private int limit;

    public UserFeedPresenter(GroupMemberList source, GroupMemberList.Callback listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();

        EventBus2.register(source.getCacheKey(), source);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus2.unregister(source.getCacheKey(), source);
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public ItemBindingAdapter<UserCoverPresenter, CoverViewHolder, CoverView> createBindingAdapter() {
        // Reads limit at creation, so setLimit must be called before the binding adapter is
        // created.
        presenter = new UserCoverAdapter(source, listener, limit);
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the source's listener, which HomeUsersPresenter also does for the featured loader
        // in its own onDestroy.
        source.setListener(null);
    }

    public void refresh() {
        if (presenter != null) {
            presenter.reshuffle();
        }
    }
}
