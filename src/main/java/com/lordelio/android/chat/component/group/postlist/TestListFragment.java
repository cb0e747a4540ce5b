/*
 * Builds a demo RecyclerView screen: onCreateView fills a list with 100 labelled strings, wraps it
 * in TestListAdapter, and registers a placeholder adapter, that list adapter and a loading adapter
 * with one CompositeAdapter. A BlitzView receives that adapter together with a
 * LoadMoreScrollListener driven by TestListLoadListener. The options menu edits the same list
 * object the adapter reads, appending or dropping the last string and notifying the adapter of
 * that one position. It also toggles the visibility of the placeholder and loading adapters. The
 * menu callbacks rely on onCreateView having run, since they use the adapter fields it sets.
 */
package com.lordelio.android.chat.component.group.postlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordelio.android.blitz2.BlitzView;
import com.lordelio.android.chat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.BlitzConfig;
import unnamed.CompositeAdapter;
import unnamed.FlagAdapter;
import unnamed.LoadMoreScrollListener;
import unnamed.LoadingAdapter;
import unnamed.PlaceholderAdapter;
import unnamed.TestListLoadListener;
import unnamed.ViewHolderAdapter;

public class TestListFragment extends Fragment {
    /**
     * Set in onCreateView; the menu handlers notify it after changing items, so it must read the
     * same list instance.
     */
    protected RecyclerView.Adapter listAdapter;
    /**
     * Holds the LoadingAdapter; the footer toggle casts it to FlagAdapter.
     */
    protected RecyclerView.Adapter headerAdapter;
    /**
     * Kept so the header toggle can reach the placeholder after it has been handed to the
     * composite adapter.
     */
    protected PlaceholderAdapter headerConfig;

    /**
     * Shared by reference with TestListAdapter, so changes here are what the adapter counts and
     * binds.
     */
    List<String> items = new ArrayList<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // items is a field, so it is cleared before the 100 rows are added again.
        items.clear();
        for (int i = 0; i < 100; i++) {
            items.add("Item #" + i);
        }
        listAdapter = new TestListAdapter(items);
        headerAdapter = new LoadingAdapter();

        TestListLoadListener loadListener = new TestListLoadListener(this);
        CompositeAdapter compositeAdapter = new CompositeAdapter();

        headerConfig = PlaceholderAdapter.Builder.newBuilder()
                        .setButtonText("Hello")
                        .setLayoutId(R.layout.list_placeholder_view)
                        .setItemLayoutId(R.layout.list_placeholder_item)
                        .setText("Cheers Love")
                        .build();


        // Registered in this order: placeholder first, the string list second, the loading adapter
        // last.
        compositeAdapter.addAdapter(headerConfig);
        compositeAdapter.addAdapter(listAdapter);
        compositeAdapter.addAdapter(headerAdapter);

        View rootView = inflater.inflate(R.layout.fragment_test_list, container, false);
        // The cast requires the root of fragment_test_list to be a BlitzView, otherwise a
        // ClassCastException is thrown.
        BlitzView blitzView = (BlitzView) rootView;
        blitzView.setConfig(BlitzConfig.Builder.newBuilder()
                .withLayoutManager(new LinearLayoutManager(getContext()))
                .withAdapter(compositeAdapter)
                .withDataSource(new LoadMoreScrollListener(loadListener))
                .withSpanCounts(new int[]{R.integer.default_grid_count})
                .build());
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_test, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_add_item: {
                items.add(UUID.randomUUID().toString());
                // After the append the last index is size minus one, e.g. 100 items become 101 and
                // index 100 is reported as inserted.
                listAdapter.notifyItemInserted(items.size() - 1);
                break;
            }
            case R.id.menu_remove_item: {
                // An empty list is left as it is. After removal the new size equals the removed
                // index, e.g. 101 items becomes 100 and index 100 is notified.
                if (items.isEmpty()) {
                    break;
                }
                items.remove(items.size() - 1);
                listAdapter.notifyItemRemoved(items.size());
                break;
            }
            case R.id.menu_toggle_header: {
                // adapter and headerConfig are the same object, so the loading state is set and
                // the visibility flipped on one placeholder.
                PlaceholderAdapter adapter = headerConfig;
                headerConfig.setLoadingState(true, true);
                adapter.setVisible(!adapter.isVisible());
                break;
            }
            case R.id.menu_toggle_footer: {
                // The cast expects the LoadingAdapter stored in onCreateView to be a FlagAdapter;
                // each selection flips its visibility.
                FlagAdapter adapter = (FlagAdapter) headerAdapter;
                adapter.setVisible(!adapter.isVisible());
                break;
            }
        }
        // Every item, handled or not, returns the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the shared string list and uses layout resource ids as view types, so
     * onCreateViewHolder can inflate the type value directly.
     */
    static class TestListAdapter extends ViewHolderAdapter {
        List<String> items;

        public TestListAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int item) {

            BaseViewHolder vh;

            // item is the view type from getItemViewType, i.e. a layout id; header layouts get a
            // PlaceholderViewHolder, all others a TextViewHolder.
            switch (item) {
                case R.layout.list_multiply_demo_header: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(item, parent, false);
                    vh = new PlaceholderViewHolder(view);
                    break;
                }
                case R.layout.list_multiply_demo_item: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(item, parent, false);
                    vh = new TextViewHolder(view);
                    break;
                }
                default: {
                    // Any other layout id is inflated as is and treated as a text row, so that
                    // layout needs testListViewHolderLabel for the label lookup.
                    View view = LayoutInflater.from(parent.getContext()).inflate(item, parent, false);
                    vh = new TextViewHolder(view);
                    break;
                }
            }

            return vh;
        }

        @Override
        public void onBindViewHolder(final BaseViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);

            // following is for test only
            if (holder instanceof PlaceholderViewHolder) {

            } else if (holder instanceof TextViewHolder) {
                TextViewHolder myViewHolder = (TextViewHolder) holder;

                // Header rows bind nothing; text rows show the string at position plus both
                // positions, e.g. "Item #2, view pos=2, position=2" when they agree.
                myViewHolder.label.setText(items.get(position) + ", view pos=" + myViewHolder.getAdapterPosition() + ", position=" + position);
            }
        }

        @Override
        public int getItemViewType(final int position) {
            // Positions 1, 3, 5 and every multiple of 10 above 5 are headers: 0, 2, 4, 6 to 9 and
            // 11 are text rows, while 10, 20 and 30 are headers.
            if (position == 1 || position == 3 || position == 5 || (position > 5 && position % 10 == 0)) {
                return R.layout.list_multiply_demo_header;
            }

            return R.layout.list_multiply_demo_item;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class PlaceholderViewHolder extends BaseViewHolder {

            public PlaceholderViewHolder(final View view) {
                super(view);

            }
        }

        static class TextViewHolder extends BaseViewHolder implements View.OnClickListener {
            public TextView label;

            public TextViewHolder(final View view) {
                super(view);
                label = (TextView) view.findViewById(R.id.testListViewHolderLabel);

                // The whole row is clickable and logs the label's current text.
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(final View v) {
                Log.d("TestListFragment", "onClick: " + label.getText());
            }
        }
    }
}
