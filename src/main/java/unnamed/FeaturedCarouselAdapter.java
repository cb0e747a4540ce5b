/*
 * Shows a random subset of a group list, at most itemCount entries, as one list row holding a
 * horizontal RecyclerView. pickRandomGroups keeps one shuffled GroupList per category key in a
 * static map shared by all instances, so carousels with the same key show the same picks. Each
 * getView builds a new FeaturedGroupAdapter over that subset and sets a DataChangeListener on the
 * source list; the listener re-picks and notifies the inner adapter. refresh(true) reshuffles at
 * once, while refresh(false) only marks a reshuffle for the next refreshed load.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.HashMap;

public class FeaturedCarouselAdapter extends BaseAdapter {
    /**
     * Created on first use and keyed by categoryKey. It is static, so entries are shared across
     * instances and outlive any one adapter.
     */
    private static HashMap<String, GroupList> adapterCache;
    private FeaturedGroupAdapter innerAdapter;
    private GroupList groups;
    private int itemCount;
    private GroupItemAdapter viewBinder;
    private String categoryKey;

    public FeaturedCarouselAdapter(String categoryKey, GroupList groupList, GroupItemAdapter holderFactory, int itemCount) {
        this.groups = groupList;
        this.categoryKey = categoryKey;
        this.viewBinder = holderFactory;
        this.itemCount = itemCount;
    }

    @Override
    public int getCount() {
        // The whole carousel is one row: 1 when the source list has items, otherwise 0.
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

    private GroupList getDisplayGroups() {
        return pickRandomGroups(false);
    }

    /**
     * Set by refresh(false), then read and cleared by DataChangeListener when a load result
     * arrives with refreshed true.
     */
    private boolean pendingRefresh = false;

    public void refresh(boolean immediate) {
        if (immediate) {
            // Before the first getView, innerAdapter is null, so refresh(true) does nothing and,
            // unlike refresh(false), records nothing for later.
            if (this.innerAdapter != null) {
                pickRandomGroups(true);
                this.innerAdapter.notifyDataSetChanged();
            }
        } else {
            this.pendingRefresh = true;
        }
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

        // A new inner adapter is built on every bind from the cached subset, and the field keeps
        // the latest one for refresh and the listener.
        this.innerAdapter = new FeaturedGroupAdapter(this.categoryKey, getDisplayGroups(), this.viewBinder);
        recyclerView.setAdapter(this.innerAdapter);
        // Replaces the listener on the source list each bind, so load callbacks reach the inner
        // adapter that was just set.
        this.groups.setListener(new DataChangeListener());

        // Item decorations add up on a RecyclerView, so spacing is added only when the view was
        // inflated here, not when it is recycled.
        if (firstRun) {
            Context ctx = parent.getContext();
            recyclerView.addItemDecoration(
                    new SpacingItemDecoration(ctx.getResources().getDimensionPixelSize(2131427621), 0));
        }


        return convertView;
    }

    // Keeps a shuffled subset of the groups per category, rebuilt when forced or empty
    private synchronized GroupList pickRandomGroups(boolean force) {
        if (adapterCache == null) {
            adapterCache = new HashMap<>();
        }
        GroupList cache = adapterCache.get(this.categoryKey);

        if (cache == null) {
            cache = new GroupList(null, AppController.getInstance().getDbManager(), "");
            adapterCache.put(this.categoryKey, cache);
        }

        // Rebuilds when forced or when the cached subset is empty. With 10 source groups and
        // itemCount 4, all 10 are copied, shuffled, and the first 4 kept; with 2 source groups
        // both are kept. An empty source leaves the cache empty, so it is rebuilt on every call.
        if (force || cache.size() == 0) {
            cache.clear();
            GroupList temp = new GroupList(null, AppController.getInstance().getDbManager(), "");
            if (this.groups != null) {
                for (PostItem item : this.groups) {
                    temp.add(item);
                }
            }

            // Shuffles the copy, so the order of the source list is left as it is.
            Collections.shuffle(temp);
            for (int i = 0; i < this.itemCount && i < temp.size(); i++) {
                cache.add(temp.get(i));
            }
        }

        return cache;
    }

    class DataChangeListener implements GroupList.Listener {
        private DataChangeListener() {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onLoadResult(boolean insertedAny, boolean refreshed) {
            // A refreshed load forces a new pick only if refresh(false) asked for one; otherwise
            // the current subset is kept unless it is empty.
            if (refreshed) {
                pickRandomGroups(pendingRefresh);
                pendingRefresh = false;
            } else {
                pickRandomGroups(false);
            }

            // innerAdapter is set in getView before this listener is attached there, so it is
            // non-null when callbacks arrive.
            innerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLoadStateChanged(boolean loading) {
            innerAdapter.notifyDataSetChanged();
        }
    }
}
