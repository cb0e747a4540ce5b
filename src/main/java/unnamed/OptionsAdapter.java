/*
 * Works in one of two modes, picked by the constructor used and told apart by whether presenter is
 * null. Presenter mode reads rows and the selection from an OptionsPresenter and registers itself
 * with it, so the presenter can refresh it. Menu mode reads parallel label and icon lists.
 * getCount, getItem and getView each branch on that mode.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordelio.android.chat.component.user.UserCoverEditView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an options list. Built on a presenter, each row is a choice, the selected one checked,
 * and a tapped choice is announced on the bus scope. Built on labels and icons, each row is a
 * menu entry whose view carries its icon in a UserCoverEditView.ViewHolder tag.
 */
public class OptionsAdapter extends BaseAdapter {
    private final String scope;
    private final OptionsPresenter presenter;
    private final Context context;
    private final List<String> labels;
    private final List<Integer> iconIds;

    public OptionsAdapter(String scope, OptionsPresenter presenter) {
        this.scope = scope;
        this.presenter = presenter;
        this.context = null;
        this.labels = null;
        this.iconIds = null;
        // Registering lets setSelectedValue and a finished load on the presenter call
        // notifyDataSetChanged on this adapter.
        presenter.setAdapter(this);
    }

    /**
     * Labels and icons are read at the same position, so iconIds must be at least as long as
     * labels.
     */
    public OptionsAdapter(Context context, ArrayList<String> labels, ArrayList<Integer> iconIds) {
        this.scope = null;
        this.presenter = null;
        this.context = context;
        this.labels = labels;
        this.iconIds = iconIds;
    }

    @Override
    public int getCount() {
        // In presenter mode the count is the presenter's shown copy, which stays empty until a
        // load has posted back to the main handler.
        return presenter != null ? presenter.getCount() : labels.size();
    }

    @Override
    public Object getItem(int position) {
        return presenter != null ? presenter.getItem(position) : labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return presenter != null ? getOptionView(position, convertView, parent) : getMenuView(position, convertView);
    }

    private View getOptionView(int position, View convertView, ViewGroup parent) {
        // A recycled row is cast as it is, so any convertView reaching here must be a
        // CheckedTextView from this same layout.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        final OptionItem item = presenter.getItem(position);
        row.setText(item.getName());
        // Checked when the choice's value equals the selected value; with the default -1, no row
        // is checked unless some choice has value -1.
        row.setChecked(item.getValue() == presenter.getSelectedValue());
        // A new listener is set on every bind, so a recycled row posts the choice it now shows.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus2.post(scope, new OptionSelectedEvent(item));
            }
        });
        return row;
    }

    private View getMenuView(int position, View convertView) {
        UserCoverEditView.ViewHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 16 dp in pixels: at density 2.0 this is 32 px, used as the row padding and the gap
            // before the label.
            int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(context);
            TextView label = new TextView(context);
            label.setPadding(padding, 0, 0, 0);
            row.addView(icon);
            row.addView(label);
            holder = new UserCoverEditView.ViewHolder(icon, label);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (UserCoverEditView.ViewHolder) convertView.getTag();
        }
        // The icon is set on child 0 and the label on child 1, so the order in which the row is
        // built above must stay icon first.
        holder.iconRes = iconIds.get(position);
        ((ImageView) ((ViewGroup) convertView).getChildAt(0)).setImageResource(holder.iconRes);
        ((TextView) ((ViewGroup) convertView).getChildAt(1)).setText(labels.get(position));
        return convertView;
    }
}
