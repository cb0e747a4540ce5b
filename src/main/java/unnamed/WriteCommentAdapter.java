/*
 * Single-row adapter for a write-comment card. The row exists only while an ItemProvider is set
 * and reports hasItem. The card text comes from the provider's string resource, and a click posts
 * a start-write request keyed by the provider's text. setItemProvider notifies, so the count is
 * checked again.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class WriteCommentAdapter
        extends BaseAdapter {

    private String header;
    ItemProvider itemProvider;

    public WriteCommentAdapter(String header, SessionManager sessionManager) {
        this.header = header;
    }

    public void setItemProvider(ItemProvider itemProvider) {
        this.itemProvider = itemProvider;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Inflated anew for each call without a parent; the recycled view is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.reply_button_card, null);
        TextView textView = (TextView) view.findViewById(R.id.write_comment_input);
        // Without a provider, or when the layout lacks the text field, the card keeps its layout
        // text.
        if (textView != null && itemProvider != null) {
            textView.setText(""+context.getString(itemProvider.getTextResId()));
        }
        // Each view gets its own listener, which reads the adapter's provider at click time.
        view.setOnClickListener(new WriteCommentClickListener(this));
        return view;
    }

    @Override
    public long getItemId(int position)
    {
        return 0L;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public int getCount()
    {
        // Example: provider set and hasItem true gives 1; no provider gives 0.
        return itemProvider != null && itemProvider.hasItem() ? 1 : 0;
    }

    /**
     * Contract for the write-comment row: a string resource for the label, the key the click event
     * is posted under, and whether the row shows.
     */
    public static interface ItemProvider
    {

        int getTextResId();

        String getText();

        boolean hasItem();
    }

}
