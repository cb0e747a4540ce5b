/*
 * Adapter that exposes one fixed view as a single row, for example to place it among other
 * adapters.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class SingleViewAdapter<V extends View> extends BaseAdapter {

  private final V view;

  public SingleViewAdapter(V view) {
    this.view = view;
  }

  @Override
  public final int getCount() {
    // INVISIBLE and GONE both give 0 rows. Visibility is read on each call, so lists see a change
    // only after notifyDataSetChanged.
    return (view.getVisibility() == View.VISIBLE) ? 1 : 0;
  }

  @Override
  public Object getItem(int position) {
    return view;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return view;
  }
}
