/*
 * RecyclerView adapter that shows at most limit posts from a GroupMemberList, with one
 * UserPostPresenter and one UserPostView for each holder. Load callbacks from the source reach it
 * through UserPostListCallback, which forwards them to the caller's callback and then refreshes
 * this adapter.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lordelio.android.chat.component.user.UserPostView;

import java.util.HashSet;
import java.util.Set;

public class UserPostListAdapter extends ItemBindingAdapter {
    protected final GroupMemberList source;
    protected final String tag;
    protected int limit;
    private final Set<String> seenIds = new HashSet();

    public UserPostListAdapter(String tag, GroupMemberList source, GroupMemberList.Callback callback, int limit) {
        this.tag = tag;
        this.source = source;
        this.limit = limit;
        // This replaces any listener already on the source, so only the most recent adapter built
        // on a source is notified; UserRecentUpdatesPresenter clears it in onDestroy.
        this.source.setListener(new UserPostListCallback(this, callback));
    }

    @Override
    protected void bindItem(Presenter presenter, Presenter.MvpView view, int position) {
        this.bindPresenter((UserPostPresenter) presenter, (UserPostView) view, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createUserPostViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Example: a limit of 5 with 12 loaded rows shows 5, with 3 loaded rows it shows 3, and a
        // limit of 0 shows nothing.
        return Math.min(this.limit, this.source.size());
    }

    protected UserPostPresenter createPresenter() {
        return new UserPostPresenter();
    }

    public UserPostViewHolder createUserPostViewHolder(ViewGroup parent, int viewType) {
        return new UserPostViewHolder((Presenter)this.createPresenter(), new UserPostView(parent.getContext()));
    }

    protected void bindPresenter(UserPostPresenter presenter, UserPostView view, int position) {
        Post post = this.source.getEntry(position).detail;
        // setUser uses the presenter's view with no null check, so the holder must already have
        // attached the view before binding.
        presenter.setUser((ProfileModel)this.source.get(position));
        if(post != null) {
            presenter.bindPost(post);
        }

    }
}
