/*
 * Presenter for a recent-updates list that builds a UserPostListAdapter over its GroupMemberList
 * source. onStart and onStop add and remove the source on EventBus2 under its cache key.
 * createBindingAdapter installs the adapter's load listener on the source, and onDestroy clears
 * that listener to null.
 */
package unnamed;

import com.lordelio.android.chat.component.user.UserPostView;
import com.lordelio.android.chat.component.user.UserRecentUpdatesView;

public class UserRecentUpdatesPresenter extends PresenterAdapterBase<UserPostPresenter, UserRecentUpdatesView, UserPostViewHolder, UserPostView> {
    private static String tag;
    private static long counter;
    protected GroupMemberList source;
    protected GroupMemberList.Callback listener;
    protected int limit;
    private UserPostListAdapter adapter;

    public UserRecentUpdatesPresenter() {
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this.source.getCacheKey(), this.source);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this.source.getCacheKey(), this.source);
    }

    @Override
    public ItemBindingAdapter<UserPostPresenter, UserPostViewHolder, UserPostView> createBindingAdapter() {
        this.adapter = new UserPostListAdapter(tag, this.source, this.listener, this.limit);
        return this.adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.source.setListener((GroupMemberList.Callback)null);
    }

    static {
        counter = 0L;
        // The tag is built once, when the class loads, so the counter is always 1 and every
        // instance shares the same tag.
        tag = "user-recent-updates-" + Clock.now() + "-" + ++counter;
    }

    public interface UserRecentUpdatesContractView extends Presenter.MvpView {
    }
}
