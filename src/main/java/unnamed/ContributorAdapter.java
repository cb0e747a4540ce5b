/*
 * Turns a contributor loader into a single list row that shows an optional icon, a title and three
 * avatar slots. Filled slots show a user's avatar and a formatted level, and empty slots show an
 * add icon. All slots share one ContributorClickListener, which tells them apart by the view tag:
 * a tagged slot opens the profile, and an untagged one calls sendVote, which needs setConfig to
 * have been called first.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.otto.user.RequestUserVoteEvent;

import java.text.NumberFormat;

public class ContributorAdapter extends BaseAdapter {
    private UserListLoader source;
    private int iconResId = 0;
    private String title;
    private View.OnClickListener clickListener;
    /**
     * Vote amount sent with RequestUserVoteEvent, read once from the session tracker when the
     * adapter is built.
     */
    private int voteValue = 1;
    private boolean hideCounts;

    /**
     * Package-private bus channel read by ContributorClickListener; when empty, the default bus is
     * used.
     */
    String busKey;
    private UserListParams config;

    public ContributorAdapter(UserListLoader loader) {
        this.source = loader;
        clickListener = new ContributorClickListener(this);
        voteValue = AppContext.getInstance().getSessionTracker().getDefaultVote();
    }

    public void setHideCounts(boolean hide) {
        hideCounts = hide;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getCount() {
        // One row at most, whatever the loader size. Example: size 0 gives 0 rows, size 7 gives 1.
        return source != null && source.size() > 0 ? 1 : 0;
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
        Context context = parent.getContext();
        // A reused row keeps its inflated layout; bindAvatars clears and rebuilds the slots each
        // time.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_content_profile_contributor, parent, false);
        }

        ImageView icon = ViewFinder.findImageView(convertView, R.id.icon);
        // With iconResId 0 the layout's own icon is left unchanged.
        if (icon != null && iconResId > 0) {
            icon.setImageResource(iconResId);
        }

        TextView titleView = ViewFinder.findTextView(convertView, R.id.item_title);
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        ViewGroup contributorLayout = ViewFinder.findLinearLayout(convertView, R.id.contributor_layout);
        bindAvatars(contributorLayout);

        return convertView;
    }

    // Always adds three slots; slots without a contributor show an "add" placeholder
    private int bindAvatars(ViewGroup layout) {
        // The returned count is 3 when both layout and loader exist and 0 otherwise; getView
        // ignores it.
        int count = 0;

        if (layout != null) {
            layout.removeAllViews();
            if (source != null) {
                Context context = layout.getContext();
                // Example: a loader with 1 entry fills slot 0 and leaves two placeholders; one
                // with 10 entries fills all three.
                int avatarCount = Math.min(3, source.size());
                for (int i = 0; i < 3; i++) {
                    View v = LayoutInflater.from(context).inflate(R.layout.item_contributor, layout, false);

                    count++;

                    layout.addView(v);

                    if (i < avatarCount) {
                        ProfileModel.ProfileHolder holder = source.getEntry(i);
                        ProfileModel user = (ProfileModel) source.get(i);

                        // Only filled slots get a tag, and each slot is freshly inflated, so
                        // placeholders always have a null tag.
                        v.setTag(user);

                        String avatar = user.getAvatar();
                        if (!TextUtils.isEmpty(avatar)) {
                            SimpleDraweeView avatarView = (SimpleDraweeView) v.findViewById(R.id.group_creator_avatar);
                            avatarView.setImageURI(FrescoImageLoader.getImageUri(avatar));
                        }

                        TextView levelView = ViewFinder.findTextView(v, R.id.group_creator_level_text);
                        levelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_level_small, 0, 0, 0);

                        float level = holder.detail.getTotalAmount();
                        String formattedLevel = NumberFormat.getInstance().format(level);
                        // Low-density screens switch to the compact form sooner. Example: level
                        // 25000 is compact below 320 dpi but shown as grouped digits from
                        // NumberFormat at 320 dpi and above.
                        if (layout.getResources().getDisplayMetrics().densityDpi < 320) {
                            if (level >= 10000) {
                                formattedLevel = NumberUtils.formatCompact(level);
                            }
                        } else {
                            if (level >= 100000) {
                                formattedLevel = NumberUtils.formatCompact(level);
                            }
                        }

                        levelView.setText(String.valueOf(formattedLevel));

                    } else {
                        SimpleDraweeView avatarView = (SimpleDraweeView) v.findViewById(R.id.group_creator_avatar);
                        // 8 dp converted to pixels and truncated; at a density of 2.0 this gives
                        // 16 px.
                        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f,
                                layout.getContext().getResources().getDisplayMetrics());
                        int pixels = (int) padding;
                        // A res: URI whose path is the drawable id, which Fresco loads from the
                        // app's resources.
                        Uri imageUri = new Uri.Builder()
                                .scheme("res")
                                .path(String.valueOf(R.drawable.ic_user_add))
                                .build();
                        avatarView.setImageURI(imageUri);
                        avatarView.setPadding(pixels, pixels, pixels, pixels);

                        TextView levelView = ViewFinder.findTextView(v, R.id.group_creator_level_text);
                        levelView.setCompoundDrawables(null, null, null, null);
                        // With hidden counts the slot shows a dash instead of the vote prompt.
                        if (hideCounts) {
                            levelView.setText("-");
                        } else {
                            levelView.setText(layout.getContext().getString(R.string.groupCategoryFragment_become_a_contributor_vote_now));
                        }
                    }

                    v.setOnClickListener(clickListener);
                }
            }
        }

        return count;
    }

    void setConfig(UserListParams config) {
        this.config = config;
    }

    /**
     * Posts a vote for the id in secondarySubCategory only when counts are shown and subCategory
     * is user.
     */
    final void sendVote() {
        if (!hideCounts && "user".equals(config.subCategory)) {
            EventBus2.post(new RequestUserVoteEvent(config.secondarySubCategory, voteValue));
        }
    }

}
