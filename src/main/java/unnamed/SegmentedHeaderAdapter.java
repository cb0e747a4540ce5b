package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class SegmentedHeaderAdapter extends BaseAdapter {

    private FeedItem feedItem;
    private RadioGroup.OnCheckedChangeListener checkedChangeListener;
    private int primaryCount;
    private int secondaryCount;
    private boolean visible;


    @Override
    public int getCount() {
        return visible ? 1 : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = createView(position, view, parent);
        }

        if (primaryCount != -1) {
            TextView tv = (TextView) view.findViewById(R.id.primaryButton);
            if (tv != null) {
                tv.setText(TextFormatter.format(view.getContext(), primaryCount, feedItem.getPrimaryLabel()));
            }
        }

        if (secondaryCount != -1) {
            TextView tv = ViewFinder.findTextView(view, R.id.normTitle);
            if (tv != null) {
                tv.setText(TextFormatter.format(view.getContext(), secondaryCount, feedItem.getSecondaryLabel()));
            }
        }

        SegmentedGroup segmentedHeader = (SegmentedGroup) view.findViewById(R.id.segmented2);
        if (segmentedHeader != null) {
            segmentedHeader.setOnCheckedChangeListener(checkedChangeListener);
            segmentedHeader.setTintColor(Color.parseColor("#FF0099FF"), Color.parseColor("#FFFFFFFF"));
        }

        return view;
    }

    protected View createView(int position, View convertView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_segmented_2, null);
    }

}
