/*
 * ListView adapter that draws a GroupList as GroupItemView rows, each paired with a
 * GroupItemPresenter stored in the view's tag and reused when the row is recycled. register and
 * unregister put the list and the adapter on EventBus2 under two keys and are meant to be called
 * as a pair.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lordelio.android.chat.component.group.GroupItemView;

public class GroupListAdapter2 extends BaseAdapter {

    private static long instanceCounter = 0;
    /**
     * Static, so the key is computed once when the class loads and shared by every instance;
     * instanceCounter is declared first, so it reads 1 here.
     */
    private static final String tagKey = "my-groups-" + Clock.now() + "-" + (++instanceCounter);

    protected final GroupList groups;

    public GroupListAdapter2(GroupList groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        // The row count is itemCount; getView binds only positions below size, leaving any rows
        // beyond that attached but not rebound.
        return groups.itemCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupItemPresenter presenter;
        GroupItemView view;
        // A recycled view is reused only when it carries a tag; otherwise a new view and presenter
        // are created and the presenter stored as its tag.
        if (convertView != null && convertView.getTag() != null) {
            view = (GroupItemView) convertView;
            presenter = (GroupItemPresenter) convertView.getTag();
        } else {
            view = new GroupItemView(parent.getContext());
            presenter = new GroupItemPresenter(tagKey);
            view.setTag(presenter);
        }
        // Attach runs on every call, before binding, so a recycled presenter points at the view it
        // is about to fill.
        presenter.attachView(view);
        if (position < groups.size()) {
            presenter.bindGroup(groups.get(position));
            presenter.notifyBindingsChanged();
        }
        return view;
    }

    public void register() {
        registerListeners();
    }

    public void unregister() {
        unregisterListeners();
    }

    protected void registerListeners() {
        EventBus2.register(groups.getKey(), groups);
        EventBus2.register(tagKey, this);
    }

    protected void unregisterListeners() {
        EventBus2.unregister(groups.getKey(), groups);
        EventBus2.unregister(tagKey, this);
    }
}
