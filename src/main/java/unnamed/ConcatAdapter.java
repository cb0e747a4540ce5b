/*
 * Presents several BaseAdapters as one list, with each child's rows following the previous child's
 * rows and view types shifted so they never collide. updateOffsets rebuilds the per-child start
 * positions and type offsets. Every position-based call maps back to a child through
 * findAdapterIndex, then passes the child-local position on.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class ConcatAdapter extends BaseAdapter {

  ArrayList<BaseAdapter> adapters = new ArrayList<BaseAdapter>();
  /**
   * startPositions[i] is the first combined position of child i. Both arrays stay null until
   * updateOffsets first runs.
   */
  int[] startPositions;
  int[] viewTypeOffsets;
  int count;
  int viewTypeTotal;

  public void addAdapter(BaseAdapter adapter) {
    this.adapters.add(adapter);
    viewTypeTotal += adapter.getViewTypeCount();
    // Any change in a child calls notifyDataSetChanged here, which rebuilds the offsets. A newly
    // added adapter's rows are counted only after the next notifyDataSetChanged.
    adapter.registerDataSetObserver(new AdapterObserver());
  }

  @Override
  public void notifyDataSetChanged() {
    updateOffsets();
    super.notifyDataSetChanged();
  }

  /**
   * Walks the children in order, giving each one the row count and view type count reached before
   * it. Example: children with 3 and 2 rows and 1 and 2 view types give startPositions [0, 3],
   * viewTypeOffsets [0, 1], count 5 and viewTypeTotal 3. The total added up in addAdapter is
   * recomputed here from zero.
   */
  public void updateOffsets() {
    count = 0;
    viewTypeTotal = 0;

    int N = adapters.size();
    startPositions = new int[N];
    viewTypeOffsets = new int[N];

    for (int i = 0; i < N; i++) {
      startPositions[i] = count;
      viewTypeOffsets[i] = viewTypeTotal;

      BaseAdapter adapter = adapters.get(i);
      count += adapter.getCount();
      viewTypeTotal += adapter.getViewTypeCount();
    }
  }

  /**
   * Returns the last child whose start is not above position. With starts [0, 2, 2] and an empty
   * middle child, position 2 passes all three starts and yields 2, so the empty child is skipped.
   * Position 1 stops at index 1 and yields 0.
   */
  private int findAdapterIndex(int position) {
    int i;
    int N = startPositions.length;
    for (i = 0; i < N; i++) {
      if (position < startPositions[i]) {
        break;
      }
    }
    return i - 1;
  }

  @Override
  public int getCount() {
    return count;
  }

  @Override
  public int getItemViewType(int position) {
    int index = findAdapterIndex(position);
    int pos = position - startPositions[index];
    // Adding the child's offset keeps types distinct: with offsets [0, 1], the second child's type
    // 1 becomes 2.
    return adapters.get(index).getItemViewType(pos) + viewTypeOffsets[index];
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    int adapterIndex = findAdapterIndex(position);
    int pos = position - startPositions[adapterIndex];
    return adapters.get(adapterIndex).getView(pos, convertView, parent);
  }

  @Override
  public int getViewTypeCount() {
    return viewTypeTotal;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  /**
   * Invalidation of any one child invalidates the whole combined list.
   */
  class AdapterObserver extends DataSetObserver {
    private AdapterObserver() {
    }

    @Override
    public void onChanged() {
      notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
      notifyDataSetInvalidated();
    }
  }
}
