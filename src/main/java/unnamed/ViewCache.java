/*
 * Lookup tables for views: transition values per view, and views keyed by int id, by long key and
 * by string tag.
 */
package unnamed;

import android.util.LongSparseArray;

import android.util.SparseArray;
import android.view.View;
import android.support.v4.util.ArrayMap;

public class ViewCache {
    public final ArrayMap<View, TransitionValues> viewStates = new ArrayMap<View, TransitionValues>();
    public final SparseArray<View> viewsById = new SparseArray<View>();
    public final LongSparseArray<View> viewSet = new LongSparseArray<View>();
    public final ArrayMap<String, View> viewsByTag = new ArrayMap<String, View>();
}
