package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lordelio.android.chat.component.user.UserPostView;

import java.util.HashSet;
import java.util.Set;

/**
 * Recycler adapter over a member list that shows at most limit rows.
 */
public class UserPostListAdapter extends ItemBindingAdapter {
    protected final GroupMemberList source;
    protected final String tag;
    protected int limit;
    private final Set<String> seenIds = new HashSet();

    public UserPostListAdapter(String var1, GroupMemberList var2, GroupMemberList.Callback var3, int var4) {
        this.tag = var1;
        this.source = var2;
        this.limit = var4;
        // Wraps the caller's callback so that list changes also reach this adapter.
        this.source.setListener(new UserPostListCallback(this, var3));
    }

    @Override
    protected void bindItem(Presenter var1, Presenter.MvpView var2, int var3) {
        this.bindPresenter((UserPostPresenter) var1, (UserPostView) var2, var3);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup var1, int var2) {
        return this.createUserPostViewHolder(var1, var2);
    }

    @Override
    public int getItemCount() {
        // Example: limit 5 with 12 entries shows 5 rows; 3 entries show 3. A limit of 0 or below
        // shows none.
        return Math.min(this.limit, this.source.size());
    }

    protected UserPostPresenter createPresenter() {
        return new UserPostPresenter();
    }

    public UserPostViewHolder createUserPostViewHolder(ViewGroup var1, int var2) {
        return new UserPostViewHolder((Presenter)this.createPresenter(), new UserPostView(var1.getContext()));
    }

    /**
     * Every row gets setUser, which needs the view attached. bindPost runs only when the entry has
     * a post.
     */
    protected void bindPresenter(UserPostPresenter var1, UserPostView var2, int var3) {
        Post var6 = this.source.getEntry(var3).detail;
        var1.setUser((ProfileModel)this.source.get(var3));
        if(var6 != null) {
            var1.bindPost(var6);
        }

    }
}
