package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class DelegatingListAdapter extends ArrayAdapterBase<FeedItem> {
    private PostListAdapter viewFactory;

    public DelegatingListAdapter(ArrayList<FeedItem> data, PostListAdapter viewInflater, String listKey) {
        super(data);
        if (viewInflater == null) {
            this.viewFactory = new PostListAdapter(listKey);
        } else {
            this.viewFactory = viewInflater;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostDetail item = (PostDetail) getItem(position);
        return viewFactory.getView(position, parent.getContext(), convertView, parent, item);
    }

    @Override
    public int getItemViewType(int position) {
        FeedItem item = getItem(position);
        return viewFactory.getItemViewType(item, position);
    }

    @Override
    public int getViewTypeCount() {
        return viewFactory.getViewTypeCount();
    }
}
