/*
 * ListView adapter that shows one UserPostView for each entry of a GroupMemberList, each driven by
 * a UserPostPresenter kept in the view's tag. registerListener and unregisterListener add and
 * remove the source on EventBus2 under its cache key, so calls to them should be paired.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lordelio.android.chat.component.user.UserPostView;

public class UserPostBaseAdapter extends BaseAdapter {
    protected final GroupMemberList source;

    public UserPostBaseAdapter(GroupMemberList source) {
        this.source = source;
    }

    @Override
    public int getCount() {
        return this.source.count();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserPostView view;
        UserPostPresenter presenter;
        // A new view gets a new presenter stored as its tag, and a recycled view brings its
        // presenter back through getTag, so views and presenters stay matched one to one.
        if(convertView == null) {
            view = new UserPostView(parent.getContext());
            presenter = new UserPostPresenter();
            view.setTag(presenter);
        } else {
            view = (UserPostView)convertView;
            presenter = (UserPostPresenter)view.getTag();
        }

        presenter.attachView(view);
        // getCount uses count() while the data comes from size(); a position at or past size() is
        // returned without rebinding, so a recycled view keeps showing its previous user.
        if(position < this.source.size()) {
            presenter.setUser((ProfileModel)this.source.get(position));
            presenter.bindPost(this.source.getEntry(position).detail);
            presenter.notifyBindingsChanged();
        }

        return view;
    }

    public void registerListener() {
        EventBus2.register(this.source.getCacheKey(), this.source);
    }

    public void unregisterListener() {
        EventBus2.unregister(this.source.getCacheKey(), this.source);
    }
}
