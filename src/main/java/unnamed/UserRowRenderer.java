/*
 * Builds and binds the rows of a user list, choosing which parts to show from an integer list
 * type. It owns one RowClickListener, which reads back this renderer's bus keys, list type and
 * navigator. createView inflates or recycles a row, bindRow fills it from the profile, and
 * bindClickListeners tags the row and its follow toggle with the profile for the click listener.
 * Type 0 shows the rank and amount; types 4 and 5 hide the follow toggle.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.base.BaseActivity;
import com.evmevo.android.lib.ui.group.common.UserBadgeIconView;

import java.text.NumberFormat;

public class UserRowRenderer
        implements ContentItemRenderer, ListItemRenderer<ProfileModel> {

    /**
     * Bus key for row tap events; updateBusKey receives list update events after a follow change.
     */
    String busKey;
    int listType;
    String updateBusKey;
    private GroupMemberList loader;
    /**
     * Uid whose row hides its follow toggle; while unset, the list-type rule alone decides the
     * toggle.
     */
    private String currentUserId;

    public UserRowRenderer(String busKey, GroupMemberList listLoader, int listType, String updateBusKey) {
        this.busKey = busKey;
        this.listType = listType;
        this.loader = listLoader;
        this.updateBusKey = updateBusKey;
    }

    /**
     * Leaves loader and updateBusKey null; bindRow reads the loader only for list type 0.
     */
    public UserRowRenderer(String busKey, int listType) {
        this.busKey = busKey;
        this.listType = listType;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * Bridges the content renderer interface to the profile overload by casting the content to
     * ProfileModel.
     */
    @Override
    public View createView(int position, Context cx, View convertView, ViewGroup parent, PostContent content) {
        return createView(position, convertView, parent, (ProfileModel) content);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View row;
        public TextView name;
        public TextView rank;
        public TextView detail;
        public UserBadgeIconView badges;
        public SimpleDraweeView avatar;
        public ToggleButton followToggle;
        public TextView amount;
        public TextView subtitle;

        public View secondaryRow;
        public BubbleBadgeView badge;
        public ImageView badgeIcon;
        public TextView badgeLabel;

        public ViewHolder(View v) {
            super(v);
            this.row = ViewFinder.findView(v, R.id.profile_row);
            this.rank = ViewFinder.findTextView(v, R.id.profile_rank);
            this.avatar = (SimpleDraweeView) ViewFinder.findView(v, R.id.user_avatar_container);
            this.name = ViewFinder.findTextView(v, R.id.profile_name);
            this.detail = ViewFinder.findTextView(v, R.id.profile_amount);
            this.followToggle = (ToggleButton) ViewFinder.findView(v, R.id.follow_toggle);
            this.amount = ViewFinder.findTextView(v, R.id.rank_amount);
            this.subtitle = ViewFinder.findTextView(v, R.id.rank_subtitle);
            this.badges = (UserBadgeIconView) ViewFinder.findView(v, R.id.badges);

            this.secondaryRow = ViewFinder.findView(v, R.id.secondary_row);
            this.badgeIcon = ViewFinder.findImageView(v, R.id.badge_icon);
            this.badgeLabel = ViewFinder.findTextView(v, R.id.badge_label);

            // The badge view wraps the icon and label found just above, so those must be looked up
            // first.
            this.badge = new BubbleBadgeView(badgeIcon, badgeLabel);
        }
    }

    /**
     * Created lazily from the first parent context that is a BaseActivity and then kept;
     * RowClickListener checks it for null.
     */
    AppNavigator navigator;

    @Override
    public View createView(int position, View convertView, ViewGroup parent, final ProfileModel profile) {
        Context cx = parent.getContext();

        if (navigator == null && cx instanceof BaseActivity) {
            navigator = new AppNavigator((BaseActivity) cx);
        }

        View v = convertView;
        final ViewHolder holder;
        // A new row stores its holder as the view tag; a recycled row reads the holder back from
        // that tag.
        if(v == null) {
            LayoutInflater li = LayoutInflater.from(cx);
            v = li.inflate(R.layout.user_list_row, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }

        bindRow(holder, profile, position);
        bindClickListeners(holder, profile, position);
        return v;
    }

    public void bindRow(ViewHolder row, final ProfileModel profile, int position) {
        if (listType == 0) {
            // The rank is one-based: position 0 shows 1.
            row.rank.setText(String.valueOf(position + 1));
        } else {
            row.rank.setVisibility(View.GONE);
        }

        // An empty uid shows the deleted-user name instead of a username.
        if(TextUtils.isEmpty(profile.getUid())) {
            row.name.setText(R.string.deleted_user_username);
        } else {
            row.name.setText(profile.getUsername());
        }

        if(!TextUtils.isEmpty(currentUserId)
                && currentUserId.equals(profile.getUid())) {
            row.followToggle.setVisibility(View.GONE);
        } else {
            row.followToggle.setVisibility(View.VISIBLE);
        }

        // Checked when the profile is following or blocked, matching what RowClickListener sets on
        // a follow.
        row.followToggle.setChecked(profile.isFollowing() || profile.isBlocked());
        if (listType == 0) {
            // The amount comes from the loader entry at the same position and is formatted for the
            // default locale; in a US locale 1234.5 shows as 1,234.5.
            float amount = loader.getEntry(position).detail.getTotalAmount();
            String text = NumberFormat.getInstance().format(amount);
            row.amount.setText(text);
            row.amount.setVisibility(View.VISIBLE);
        } else {
            row.amount.setVisibility(View.GONE);
        }


        // Types 1 to 5 go through bindSubtitle; any type other than these and 0 leaves the
        // subtitle and secondary row as the recycled view had them.
        if (listType == 0) {
            row.subtitle.setVisibility(View.GONE);
            row.secondaryRow.setVisibility(View.GONE);
        } else if(3 == listType
                || 4 == listType
                || 5 == listType) {

            bindSubtitle(row, profile);
        } else if(1 == listType
                || 2 == listType) {
            bindSubtitle(row, profile);
        }

        if (TextUtils.isEmpty(profile.getAvatar())) {
            Drawable placeholder = ContextCompat.getDrawable(row.avatar.getContext(), R.drawable.default_avatar);

            // Shows the default avatar at full progress, immediately.
            row.avatar.getHierarchy().setImage(placeholder, 1, true);
        } else {
            FrescoImageLoader.setImageUrlIfNotEmpty(profile.getAvatar(), row.avatar);
        }

        PrefetchManager.prefetchNamed(profile.getUid());


        // Applied after the own-row check, so types 4 and 5 hide the toggle on every row.
        if (4 == listType
                || 5 == listType) {

            row.followToggle.setVisibility(View.GONE);
        }

    }

    private void bindClickListeners(ViewHolder holder, ProfileModel profile, int position) {
        // RowClickListener reads the profile back from the R.id.data tag on the clicked view.
        holder.row.setTag(R.id.data, profile);
        holder.row.setOnClickListener(clickListener);

        holder.followToggle.setTag(R.id.data, profile);
        holder.followToggle.setOnClickListener(clickListener);
    }

    private void bindSubtitle(ViewHolder row, ProfileModel profile) {
        // The secondary row is always hidden here; the subtitle shows the country and is hidden
        // when the country is empty.
        row.secondaryRow.setVisibility(View.GONE);
        if(TextUtils.isEmpty(profile.getCountry())) {
            row.subtitle.setVisibility(View.GONE);
        } else {
            row.subtitle.setVisibility(View.VISIBLE);
            row.subtitle.setText(profile.getCountry());
        }


    }





    /**
     * One listener is shared by all rows; each click finds its profile through the view tag.
     */
    private View.OnClickListener clickListener = new RowClickListener(this);

    /**
     * Following is allowed only when the settings store reports a logged-in user.
     */
    final boolean canFollow() {
        return AppController.getInstance().getSettingsStore().isLoggedIn();
    }


    void trackFollowAction(boolean isChecked, ProfileModel profile) {
        // Only types 0 to 3 are recorded, each with its own follow or unfollow event; any other
        // type records nothing.
        switch (listType) {
            case 0:
                if(isChecked) {
                    AppController.getInstance().getOmSdk().trackEvent("UserCounter", "TapFollowFromContributorList", profile.getUid());
                } else {
                    AppController.getInstance().getOmSdk().trackEvent("UserCounter", "TapUnfollowFromContributorList", profile.getUid());
                }
                break;

            case 1:
                if(isChecked) {
                    AppController.getInstance().getOmSdk().trackEvent("UserCounter", "TapFollowFromFollowerList", profile.getUid());
                } else {
                    AppController.getInstance().getOmSdk().trackEvent("UserCounter", "TapUnfollowFromFollowerList", profile.getUid());
                }
                break;

            case 2:
                if(isChecked) {
                    AppController.getInstance().getOmSdk().trackEvent("UserCounter", "TapFollowFromFollowingList", profile.getUid());
                } else {
                    AppController.getInstance().getOmSdk().trackEvent("UserCounter", "TapUnfollowFromFollowingList", profile.getUid());
                }
                break;

            case 3:
                if(isChecked) {
                    AppController.getInstance().getOmSdk().trackEvent("UserCounter", "TapFollowFromMemberList", profile.getUid());
                } else {
                    AppController.getInstance().getOmSdk().trackEvent("UserCounter", "TapUnfollowFromMemberList", profile.getUid());
                }
                break;

        }
    }
}
