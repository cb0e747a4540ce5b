/*
 * Shows a whole group list, unshuffled, as one list row holding a horizontal RecyclerView. Each
 * getView builds a new FeaturedGroupAdapter over the list and sets a DataChangeListener on it, so
 * later load results and load-state changes notify that inner adapter.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class GroupCarouselAdapter extends BaseAdapter {
    private GroupList groups;
    private String categoryId;
    private GroupItemAdapter binder;
    private FeaturedGroupAdapter adapter;

    public GroupCarouselAdapter(String groupListId, GroupList source, GroupItemAdapter rowViewBinder) {
        this.groups = source;
        this.categoryId = groupListId;
        this.binder = rowViewBinder;
    }

    @Override
    public int getCount() {
        // One row when the list has items, otherwise 0.
        return groups != null && groups.size() > 0 ? 1 : 0;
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
        boolean firstRun = false;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    2130968805, null);

            firstRun = true;
        }

        RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
        recyclerView.setOnTouchListener(new TouchBlocker());

        LinearLayoutManager layout = new LinearLayoutManager(parent.getContext());
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layout);

        this.adapter = new FeaturedGroupAdapter(this.categoryId, this.groups, this.binder);
        recyclerView.setAdapter(this.adapter);
        // The listener is set after the inner adapter, so its callbacks always see a non-null
        // adapter; each bind replaces the previous listener.
        this.groups.setListener(new DataChangeListener());

        // Spacing is added only on a newly inflated view, because decorations would stack on a
        // recycled one.
        if (firstRun) {
            Context ctx = parent.getContext();
            recyclerView.addItemDecoration(
                    new SpacingItemDecoration(ctx.getResources().getDimensionPixelSize(2131427621), 0));
        }


        return convertView;
    }

    class DataChangeListener implements GroupList.Listener {
        private DataChangeListener() {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onLoadResult(boolean insertedAny, boolean refreshed) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onLoadStateChanged(boolean loading) {
            adapter.notifyDataSetChanged();
        }
    }
}
