package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Single-row adapter for the write-comment card. It has its one row only while the provider
 * reports an item.
 */
public class WriteCommentAdapter
        extends BaseAdapter {

    private String header;
    ItemProvider itemProvider;

    public WriteCommentAdapter(String s, SessionManager sessionmanager) {
        header = s;
    }

    public void setItemProvider(ItemProvider itemprovider) {
        itemProvider = itemprovider;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        Context context = viewgroup.getContext();
        // Inflates a fresh card on every call and ignores the recycled view, so nothing from an
        // earlier row carries over.
        View view1 = LayoutInflater.from(context).inflate(R.layout.reply_button_card, null);
        TextView textview = (TextView) view1.findViewById(R.id.write_comment_input);
        if (textview != null && itemProvider != null) {
            // The text comes from the provider's string resource. Without a provider the card
            // keeps its layout text.
            textview.setText(""+context.getString(itemProvider.getTextResId()));
        }
        view1.setOnClickListener(new WriteCommentClickListener(this));
        return view1;
    }

    @Override
    public long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public int getItemViewType(int i)
    {
        // With at most one row the position, and so the view type, is 0, within the single
        // declared type.
        return i;
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public int getCount()
    {
        // Zero rows while no provider is set.
        return itemProvider != null && itemProvider.hasItem() ? 1 : 0;
    }

    public static interface ItemProvider
    {

        int getTextResId();

        String getText();

        boolean hasItem();
    }

}
