/*
 * ListView adapter with exactly one row, which hosts a horizontal RecyclerView of featured groups.
 * The row, its FeaturedGroupAdapter and the loader listener are all set up the first time getView
 * runs without a convertView. Only after that do loader results refresh the strip.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class FeaturedGroupSectionAdapter extends BaseAdapter {
    private String tag;
    private GroupItemAdapter binder;
    private FeaturedGroupLoader loader;
    private FeaturedGroupAdapter recyclerAdapter;

    public FeaturedGroupSectionAdapter(String tag, FeaturedGroupLoader loader, GroupItemAdapter binder) {
        this.loader = loader;

        this.tag = tag;

        this.binder = binder;
    }


    @Override
    public int getCount() {
        // Always one row, even when the loader has no items.
        return 1;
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
        // The setup runs only for a new row; a recycled row keeps its existing RecyclerView and
        // adapter.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.list_item_grid, null);

            RecyclerView listView = (RecyclerView)convertView.findViewById(R.id.recyclerView);
            listView.setOnTouchListener(new TouchBlocker());

            LinearLayoutManager llm = new LinearLayoutManager(parent.getContext());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            listView.setLayoutManager(llm);

            // Replaces recyclerAdapter, which the listener below notifies.
            recyclerAdapter = new FeaturedGroupAdapter(tag, loader, binder);

            listView.setAdapter(recyclerAdapter);

            // Replaces whatever listener the loader had.
            loader.setListener(new LoaderListener());

            Context context = parent.getContext();
            // Adds the item_spacing dimension as spacing, with 0 passed as the second argument.
            listView.addItemDecoration(new SpacingItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.item_spacing), 0));
        }

        return convertView;
    }

    /**
     * Both result callbacks redraw the whole strip; onReady does nothing here.
     */
    class LoaderListener implements GroupList.Listener {
        private LoaderListener() {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onLoadResult(boolean canLoadMore, boolean refresh) {
            recyclerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLoadStateChanged(boolean canLoadMore) {
            recyclerAdapter.notifyDataSetChanged();
        }
    }
}
