/*
 * Shows a source adapter's items in rows of equal-width columns, each row being one item of this
 * adapter. A row is a horizontal LinearLayout of FrameLayout cells. bindRow fills each cell from
 * source, passing the view already in the cell as convertView. The row count is recomputed from
 * source's count on every notifyDataSetChanged, including those triggered through SourceObserver.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class GridAdapter extends BaseAdapter {

  BaseAdapter source;
  int columns;
  int rows;
  int paddingStart = 0;
  int paddingEnd = 0;

  /**
   * Stored as the row's tag so a recycled row's cells come straight from the array. cellCount
   * tells getView whether the row was built for the current column count.
   */
  static public class RowHolder {
    public LinearLayout row;  // the layout of current row
    public int cellCount;
    public FrameLayout[] cells;  // the cells of current row

    public RowHolder(View view, int cellCount) {
      this.row = (LinearLayout) view;
      this.cellCount = cellCount;
      this.cells = new FrameLayout[cellCount];
      for (int i = 0; i < cellCount; i++) {
        this.cells[i] = (FrameLayout) this.row.getChildAt(i);
      }
    }
  }

  public GridAdapter(BaseAdapter source, int columns) {
    this.source = source;
    this.setColumnCount(columns);
    source.registerDataSetObserver(new SourceObserver());
  }

  public void setColumnCount(int count) {
    // A zero or negative count becomes 1, so the row division below never divides by zero. The row
    // count is updated here, but no change is notified.
    columns = count <= 0 ? 1 : count;
    updateRowCount();
  }

  private void updateRowCount() {
    if (source != null) {
      // Rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows.
      rows = (source.getCount() + columns - 1) / columns;
    }
  }

  @Override
  public int getCount() {
    return rows;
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
  public final int getViewTypeCount() {
    return 1;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    RowHolder holder;
    // A recycled row is reused only when its cell count equals columns; otherwise a fresh row is
    // built. The tag cast assumes every convertView was created by this adapter.
    if (convertView == null || ((RowHolder) convertView.getTag()).cellCount != columns) {
      // create the row layout
      LinearLayout linearLayout = new LinearLayout(parent.getContext());
      // Padding is applied only when a row is built, so setPadding affects rows created after the
      // call.
      linearLayout.setPadding(paddingStart, 0, paddingEnd, 0);
      convertView = linearLayout;

      for (int i = 0; i < columns; i++) {
        FrameLayout container = new FrameLayout(parent.getContext());
        linearLayout.addView(container, createCellLayoutParams());
      }

      holder = new RowHolder(convertView, columns);
      convertView.setTag(holder);
    } else {
      holder = (RowHolder)convertView.getTag();
    }

    bindRow(holder, position);

    return convertView;
  }

  public  LinearLayout.LayoutParams createCellLayoutParams() {
    // Zero width with weight 1 splits the row's width evenly among the cells.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.weight = 1.0f;
    return params;
  }

  @Override
  public void notifyDataSetChanged() {
    updateRowCount();
    super.notifyDataSetChanged();
  }

  public void setPadding(int start, int end) {
    paddingStart = start;
    paddingEnd = end;
  }

  private void bindRow(RowHolder holder, int position) {
    // Row 2 with 3 columns starts at item 6.
    int itemIndex = position * columns;
    for (int i = 0; i < columns; i++) {
      if (itemIndex + i < source.getCount()) {
        FrameLayout cell = holder.cells[i];
        View itemView = null;
        if (cell.getChildCount() > 0) {
          itemView = cell.getChildAt(0);
        }
        View newView = source.getView(itemIndex + i, itemView, cell);
        // The cell's content is replaced only when source returns a different view than the one it
        // was given.
        if (newView != itemView) {
          cell.removeAllViews();
          cell.addView(newView);
        }
        holder.cells[i].setVisibility(View.VISIBLE);
      } else {
        // INVISIBLE rather than GONE keeps the remaining cells at the same width. With 7 items in
        // 3 columns, the last row shows item 6 and hides its other two cells.
        holder.cells[i].setVisibility(View.INVISIBLE);
      }
    }
  }

  class SourceObserver extends DataSetObserver {
    private SourceObserver() {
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
