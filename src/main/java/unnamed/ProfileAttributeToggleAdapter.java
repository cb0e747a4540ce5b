/*
 * Builds and recycles list rows for choosing profile attributes. getView inflates a row once and
 * keeps its views in a ViewHolder stored in the row's tag. On every call it shows a radio button
 * or a checkbox by selection mode, and copies the item's checked state and label. It then points
 * the row's click area at one shared listener that posts a toggle event with this adapter's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.otto.user.ProfileAttributeToggleSelectEvent;

public class ProfileAttributeToggleAdapter {

    private String eventTag;
    /**
     * One listener serves all rows; it finds the item from the clicked view's tag, so it keeps no
     * per-row state.
     */
    private View.OnClickListener clickListener = new ToggleClickListener(this);

    public ProfileAttributeToggleAdapter(String tag) {
        eventTag = tag;
    }

    public View getView(int pos, View convertView, ViewGroup parent, final AttributeItem item, final boolean isMultiSelection) {
        ViewHolder holder;
        Context context = parent.getContext();

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2130968916, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds the ViewHolder that the inflate branch stored in its
            // tag.
            holder = (ViewHolder) convertView.getTag();
        }

        bindCheckState(holder, item, pos, isMultiSelection);
        bindClickListener(holder, item, pos);

        return convertView;
    }

    private void bindClickListener(ViewHolder holder, AttributeItem item, int pos) {
        holder.clickTarget.setTag(item);
        // The item is stored on the click target on every bind, so a recycled row reports the item
        // it now shows, not the one it was built for.
        holder.clickTarget.setOnClickListener(clickListener);
    }

    private void bindCheckState(ViewHolder holder, AttributeItem item, int pos, boolean isMultiSelection) {

        if (isMultiSelection) {
            holder.radioButton.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.radioButton.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }

        // Both buttons take the checked state, so after a switch between single and multiple
        // selection the visible one shows the right state.
        holder.radioButton.setChecked(item.isChecked());
        holder.checkBox.setChecked(item.isChecked());

        holder.titleText.setText(item.getLabel());
    }

    final void postToggle(AttributeItem item) {
        // Every event from this adapter is posted with the same tag, the one given to the
        // constructor.
        EventBus2.post(eventTag, new ProfileAttributeToggleSelectEvent(item));
    }

    public static class ViewHolder {
        public CheckBox checkBox;
        public RadioButton radioButton;
        public TextView titleText;
        public View clickTarget;

        public ViewHolder(View convertView) {
            titleText = ViewFinder.findTextView(convertView, R.id.title);
            clickTarget = ViewFinder.findView(convertView, R.id.radio_group);
            checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            radioButton = (RadioButton) convertView.findViewById(R.id.radio);
        }
    }
}
