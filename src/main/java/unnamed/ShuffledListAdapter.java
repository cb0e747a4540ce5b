/*
 * Adapter that shows a random sample of at most take items from a GroupList. Samples live in a
 * static map shared by every adapter, so adapters with the same cache key show the same sample.
 * The sample is rebuilt on construction, on reshuffle and whenever it is empty; otherwise getView
 * reuses it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashMap;

public class ShuffledListAdapter extends ArrayAdapterBase<PostItem> {

    private GroupList items;
    private GroupItemAdapter renderer;
    private static HashMap<String, GroupList> sharedCache = null;
    private int maxCount = 1;
    private String cacheKey;

    public ShuffledListAdapter(final GroupList values, final GroupItemAdapter renderer, final int take, String sharedList) {
        super(buildShuffledSample(true, values, sharedList, take));

        this.items = values;
        this.renderer = renderer;
        this.maxCount = take;
        this.cacheKey = sharedList;
    }

    /**
     * Limits the row count to maxCount even if the base adapter holds more.
     */
    @Override
    public int getCount() {
        return Math.min(super.getCount(), maxCount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        // This rebuilds only when the cached sample is empty, so rows stay the same between calls.
        GroupList sample = buildShuffledSample(false, items, cacheKey, maxCount);
        PostItem item = sample.get(position);
        rowView = renderer.getItemView(position, convertView, parent, item);

        return rowView;
    }

    public void reshuffle() {
        buildShuffledSample(true, items, cacheKey, maxCount);
    }

    // Returns the random sample cached under the key, rebuilding it when asked to or when it is empty.
    private synchronized static GroupList buildShuffledSample(boolean reshuffle, final GroupList values, String key, int take) {
        // Because the method is static synchronized, every adapter shares one class-level lock
        // over the lazily created map.
        if (sharedCache == null) {
            sharedCache = new HashMap<String, GroupList>();
        }
        GroupList sample = sharedCache.get(key);
        if (sample == null) {
            sample = new GroupList(null, AppController.getInstance().getDbManager(), "");
            sharedCache.put(key, sample);
        }

        // A copy is shuffled, so the source list's order is unchanged. With 8 items and take 3,
        // the sample gets the first 3 of the shuffled copy; with 2 items it gets both.
        if (reshuffle || sample.size() == 0) {
            sample.clear();

            GroupList shuffledItems = new GroupList(null, AppController.getInstance().getDbManager(), "");

            if (values != null) {
                for (PostItem item : values) {
                    shuffledItems.add(item);
                }
            }

            Collections.shuffle(shuffledItems);

            int i = 0;
            while (i < take && i < shuffledItems.size()) {
                sample.add(shuffledItems.get(i));
                i++;
            }
        }
        return sample;
    }
}
