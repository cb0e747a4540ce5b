/*
 * List adapter with at most one row showing text: getCount is 1 when text is non-empty and 0
 * otherwise. getView inflates the row layout once and caches a NearbyRowHolder in the view's tag.
 * On recycled views it reads the holder back before binding the text and click listener. Clicks go
 * to NearbyRowClickListener, which posts a NearbyRowClickEvent to the bus scope named groupName.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmevo.android.lib.widget.CustomSquareRoundedImageView;

public class NearbyRowAdapter extends BaseAdapter {
    private String text = null;
    /**
     * One listener is shared by every row; it is created with this adapter so it can read
     * groupName.
     */
    private View.OnClickListener clickListener = new NearbyRowClickListener(this);
    /**
     * Bus scope name used when a row is clicked.
     */
    String groupName;

    public NearbyRowAdapter(String noticeName) {
        groupName = noticeName;
    }

    @Override
    public int getCount() {
        // Null and empty text both give no row.
        return TextUtils.isEmpty(text) ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return text;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context c = parent.getContext();
        NearbyRowHolder holder = null;
        if (convertView == null) {
            convertView = createView(c);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled views already carry the holder set when they were created, so the view
            // lookups are not repeated.
            holder = (NearbyRowHolder) convertView.getTag();
        }

        bindText(holder);
        bindClick(holder);

        return convertView;
    }

    private void bindClick(NearbyRowHolder holder) {
        holder.rootView.setOnClickListener(clickListener);
    }

    private void bindText(NearbyRowHolder holder) {
        holder.titleView.setText(text);
    }

    protected View createView(Context c) {
        return View.inflate(c, 0x7f040128, null);
    }

    protected NearbyRowHolder createHolder(View v) {
        return new NearbyRowHolder(v);
    }

    public class NearbyRowHolder {
        protected View rootView;
        protected TextView titleView;
        protected CustomSquareRoundedImageView avatarView;

        public NearbyRowHolder(View v) {
            bindViews(v);
        }

        protected void bindViews(View root) {
            rootView = ViewFinder.findView(root, R.id.container);
            titleView = ViewFinder.findTextView(root, R.id.label_title);
            avatarView = (CustomSquareRoundedImageView) root.findViewById(R.id.image);
        }
    }
}
