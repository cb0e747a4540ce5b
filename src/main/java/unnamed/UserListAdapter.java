/*
 * Renders plain member rows: it inflates or reuses a row, binds the profile's name, country,
 * badges, optional request buttons and avatar, and routes row taps to UserListRowClickListener. A
 * ViewHolder kept as the row's tag avoids repeated view lookups on reuse. Subclasses can enable
 * the request buttons by overriding showRequestButtons.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.ui.UserChatRequestButtonsView;
import com.evmevo.android.lib.ui.group.common.UserBadgeIconView;

public class UserListAdapter implements ListItemRenderer<ProfileModel> {
    String scope;
    /**
     * One listener is shared by every row. It identifies the row through the view's id and tag.
     */
    private View.OnClickListener clickListener = new UserListRowClickListener(this);

    public UserListAdapter(String scope) {
        this.scope = scope;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent, ProfileModel item) {
        Context context = parent.getContext();
        ViewHolder holder;
        if (convertView == null) {
            // Inflates with no parent, then stores the holder in the tag so later reuses skip the
            // lookups.
            convertView = LayoutInflater.from(context).inflate(2130969020, (ViewGroup) null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused view must be one built here, or this cast fails.
            holder = (ViewHolder) convertView.getTag();
        }

        this.bindItem(holder, item, position);
        this.bindClick(holder, item, position);
        return convertView;
    }

    public void bindItem(ViewHolder holder, ProfileModel item, int position) {
        holder.nameView.setText(item.getUsername());
        // A null or empty country clears the subtitle, so a recycled row does not show the
        // previous value.
        if (item.getCountry() != null && !item.getCountry().isEmpty()) {
            holder.subtitleView.setText(item.getCountry());
        } else {
            holder.subtitleView.setText("");
        }

        if (TextUtils.isEmpty("")) {
            holder.extraView.setText("");
        } else {
            holder.extraView.setText("");
        }

        // The extra line is always hidden.
        holder.extraView.setVisibility(View.GONE);
        // Badge and request views may be absent from the layout, so each is null-checked.
        if (holder.badgeView != null) {
            holder.badgeView.showBadges(item.getBadgeIds(), 0, 16);
        }

        Context context = holder.itemView.getContext();
        if (holder.requestButtons != null) {
            // The buttons show only when showRequestButtons returns true; this class returns
            // false.
            holder.requestButtons.setVisibility(this.showRequestButtons() ? 0 : View.GONE);
            holder.requestButtons.setRequestMessage(item.getBannerUrl());
            // Restricted users show a loading state, and staff a status label. Everyone else gets
            // action buttons on a single line, with the scope for later events.
            if (item.isRestricted()) {
                holder.requestButtons.showLoading();
            } else if (item.isStaff()) {
                holder.requestButtons.showStatus(item.getUid(), context.getString(2131296617).toUpperCase());
            } else {
                holder.requestButtons.showActions(item.getUid(), context.getString(2131296616).toUpperCase(), context.getString(2131296618).toUpperCase(), item.getAvatarThumbUrl(), this.scope);
                holder.requestButtons.setShowSingleLine();
            }
        }

        FrescoImageLoader.setImageUrlIfNotEmpty(item.getAvatar(), holder.avatarView);
    }

    /**
     * Hook for subclasses; as written, request buttons stay hidden.
     */
    protected boolean showRequestButtons() {
        return false;
    }

    private void bindClick(ViewHolder holder, ProfileModel item, int position) {
        // Read back by UserListRowClickListener.
        holder.rowView.setTag(item);
        holder.rowView.setOnClickListener(this.clickListener);
    }

    /**
     * Looks up a row's child views once. findViewById gives null for ids missing from the layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatarView;
        public TextView nameView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView extraView;
        public UserBadgeIconView badgeView;
        public View rowView;
        public UserChatRequestButtonsView requestButtons;

        public ViewHolder(View view) {
            super(view);
            this.avatarView = (SimpleDraweeView) view.findViewById(2131821584);
            this.nameView = ViewFinder.findTextView(view, 2131821233);
            this.subtitleView = ViewFinder.findTextView(view, 2131821044);
            this.titleView = ViewFinder.findTextView(view, 2131821520);
            this.extraView = ViewFinder.findTextView(view, 2131821585);
            this.badgeView = (UserBadgeIconView) view.findViewById(2131821218);
            this.rowView = ViewFinder.findView(view, 2131821583);
            this.requestButtons = (UserChatRequestButtonsView) view.findViewById(2131821189);
        }
    }
}
