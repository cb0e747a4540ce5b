/*
 * List adapter that shows a random subset of feed items, at most limit of them, leaving out the
 * item whose post id equals excludeKey. The chosen subset is cached by key, either in the map
 * passed in or, when that is null, in a static map shared by every instance. Repeated getView
 * calls, and other adapters using the same key, see the same order until a forced pick. The
 * constructor forces a fresh pick, and rendering goes to the PostListAdapter with each item cast
 * to PostDetail.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ShuffledPostAdapter extends ArrayAdapterBase<FeedItem> {

    private ArrayList<FeedItem> items;
    private PostListAdapter itemRenderer;
    private int limit = 1;
    private String groupKey;
    private String excludeKey;
    private HashMap<String, ArrayList<FeedItem>> cacheMap;
    
    private static HashMap<String, ArrayList<FeedItem>> sharedShuffleCache;

    public ShuffledPostAdapter(ArrayList<FeedItem> items, PostListAdapter renderer, HashMap<String, ArrayList<FeedItem>> cacheMap, int limit, String cacheKey, String excludeKey, String type) {
        super(pickRandomItems(true, items, cacheKey, limit, excludeKey, cacheMap));
        this.items = items;
        this.itemRenderer = renderer;
        this.limit = limit;
        this.excludeKey = excludeKey;
        this.groupKey = cacheKey;
        this.cacheMap = cacheMap;
    }

    @Override
    public int getCount() {
        // The count never exceeds limit, whatever the base list reports.
        return Math.min(super.getCount(), limit);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reads the cached pick without shuffling, so the item at a position stays the same across
        // redraws.
        FeedItem v = pickRandomItems(false, items, groupKey, limit, excludeKey, cacheMap).get(position);
        return itemRenderer.getView(position, parent.getContext(), view, parent, (PostDetail) v);
    }

    public FeedItem getShuffledItem(int position) {
        return pickRandomItems(false, items, groupKey, limit, excludeKey, cacheMap).get(position);
    }

    /**
     * Picks a new subset in place under the same key; no data-change notification is sent here.
     */
    public void reshuffle() {
        pickRandomItems(true, items, groupKey, limit, excludeKey, cacheMap);
    }

    // Returns the cached random selection for the key, picking a new one when forced or empty
    private static synchronized ArrayList<FeedItem> pickRandomItems(boolean forceShuffle, ArrayList<FeedItem> items, String key, int size, String excludeKey, HashMap<String, ArrayList<FeedItem>> cache) {
        // The shared map is created lazily and, since the method is synchronized on the class, is
        // only created and read under that lock.
        if (sharedShuffleCache == null) {
            sharedShuffleCache = new HashMap<String, ArrayList<FeedItem>>();
        }

        ArrayList<FeedItem> shuffledAd;

        if (cache == null) {
            shuffledAd = sharedShuffleCache.get(key);
        } else {
            shuffledAd = cache.get(key);
        }

        // A missing key gets an empty list stored at once, so the refill below writes straight
        // into the cached list.
        if (shuffledAd == null) {
            shuffledAd = new ArrayList<FeedItem>();
            if (cache == null) {
                sharedShuffleCache.put(key, shuffledAd);
            } else {
                cache.put(key, shuffledAd);
            }
        }

        // An empty cached list is refilled even without forcing, so a key whose source yields
        // nothing is picked again on every call.
        if (forceShuffle || shuffledAd.size() == 0) {
            shuffledAd.clear();
            ArrayList<FeedItem> selectedItems = new ArrayList<FeedItem>();

            if (items != null) {
                for (FeedItem item : items) {
                    // A null excludeKey keeps every item.
                    if (excludeKey == null || !TextUtils.equals(item.getPostId(), excludeKey)) {
                        selectedItems.add(item);
                    }
                }
            }

            Collections.shuffle(selectedItems);
            // Example: 10 eligible items and size 3 keep the first 3 after shuffling, while 2
            // eligible items keep both.
            for (int i = 0; i < size && i < selectedItems.size(); i++) {
                shuffledAd.add(selectedItems.get(i));
            }
        }
        return shuffledAd;
    }

}
