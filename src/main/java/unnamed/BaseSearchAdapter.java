/*
 * Holds the results for one search query and lazily builds two ItemAdapters over them: the first
 * over the extra items with the fallback renderer, and the second over the main items with the
 * primary renderer. setItemsAndExtras replaces both lists, dropping duplicates, and notifies each
 * adapter after its list changes, then the callback. The lists are cleared and refilled in place,
 * never reassigned.
 */
package unnamed;

import java.util.ArrayList;

public abstract class BaseSearchAdapter extends ActivityLifecycleBase {

    protected ArrayList<PostContent> items = new ArrayList<PostContent>();
    protected ArrayList<PostContent> extraItems = new ArrayList<PostContent>();
    protected String query;
    protected SearchAdapterCallback callback;

    protected ItemAdapter firstAdapter;
    protected ItemAdapter secondAdapter;
    protected int pageSize;

    public BaseSearchAdapter(String query, int pageSize) {
        this.query = query;
        this.pageSize = pageSize;
    }

    public void setCallback(SearchAdapterCallback callback) {
        this.callback = callback;
    }

    public void setItems(ArrayList<? extends PostContent> items) {
        // Passing null extras empties the extra list.
        setItemsAndExtras(items, null);
    }

    public void setItemsAndExtras(ArrayList<? extends PostContent> itemList, ArrayList<? extends PostContent> extra) {
        synchronized (extraItems) {
            extraItems.clear();
            if (extra != null) {
                // Works on a clone of the caller's list. The contains check keeps only the first
                // of equal items, so [a, b, a] becomes [a, b].
                ArrayList<PostContent> tmp = (ArrayList<PostContent>)extra.clone();
                for (PostContent postContent : tmp) {
                    if(!extraItems.contains(postContent)) {
                        extraItems.add(postContent);
                    }
                }
            }
            if (firstAdapter != null) {
                firstAdapter.notifyDataSetChanged();
            }
        }

        synchronized(items) {
            items.clear();
            if (itemList != null) {

                ArrayList<PostContent> tmp = (ArrayList<PostContent>)itemList.clone();
                for (PostContent postContent : tmp) {
                    if(!items.contains(postContent)) {
                        items.add(postContent);
                    }
                }
            }
            // getSecondAdapter must have run before any setItems call, since secondAdapter is used
            // here without a null check.
            secondAdapter.notifyDataSetChanged();
            // The callback fires only after both lists are refilled, so it sees the final state.
            if (callback != null) {
                callback.onDataChanged();
            }
        }
    }

    protected ContentItemRenderer createPrimaryRenderer() {
        SearchTermViewBinder renderer = new SearchTermViewBinder();
        renderer.setSearchTerm(query);
        return renderer;
    }

    /**
     * Defaults to the primary renderer, so both adapters get a renderer set to the same search
     * term unless a subclass overrides this.
     */
    protected ContentItemRenderer createFallbackRenderer() {
        return createPrimaryRenderer();
    }

    public ItemAdapter getFirstAdapter() {
        if(firstAdapter == null) {
            firstAdapter = new ItemAdapter(extraItems, createFallbackRenderer());
        }
        return firstAdapter;
    }

    public ItemAdapter getSecondAdapter() {
        if(secondAdapter == null) {
            secondAdapter = new ItemAdapter(items, createPrimaryRenderer());
        }
        return secondAdapter;
    }

    public String getQuery() {
        return query;
    }

    public static class SearchAdapterCallback {
        public void onDataChanged() {

        }
    }
}
