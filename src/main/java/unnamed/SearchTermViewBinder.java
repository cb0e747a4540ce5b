/*
 * Renders a search term row as a title that posts a UserTapEvent when clicked, scoped by the
 * searchTerm set through setSearchTerm. bindView reuses a recycled row and its ViewHolder when
 * given one, or inflates a new row and tags it with a new holder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordelio.android.chat.R;

public class SearchTermViewBinder extends BaseItemRenderer {
    String searchTerm;

    @Override
    public View bindView(int position, Context context, View convertView, ViewGroup parent, PostContent data) {
        ViewHolder holder;
        // The tag set here is what the else branch reads back, so a recycled view must come from
        // this binder or the cast fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2130968923, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindViewHolder(holder, data);

        return convertView;
    }

    public void bindViewHolder(ViewHolder holder, PostContent data) {
        // A new listener is made on each bind, so a recycled row never keeps the previous item's
        // data.
        View.OnClickListener clickListener = createClickListener(data);

        holder.titleView.setText(data.getTitle());
        holder.titleView.setOnClickListener(clickListener);
    }

    public View.OnClickListener createClickListener(PostContent data) {
        return new SearchTermItemClickListener(this, data);
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    static class ViewHolder {
        public TextView titleView;

        public ViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.title);
        }
    }
}
