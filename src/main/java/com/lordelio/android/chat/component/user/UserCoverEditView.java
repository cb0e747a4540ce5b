/*
 * Avatar editing cover that acts as the view half of an AvatarEditPresenter. The presenter
 * supplies the user id, avatar URL and placeholder setting. initView then builds a bottom
 * OptionsDialog from a string array, leaving out the entries that need an avatar, and sends item
 * clicks to a CoverAvatarMenuListener. The nested AvatarEvent subclasses are event types that
 * carry a user id. Errors are shown by posting a ShowCoverToastRunnable to the main looper.
 */
package com.lordelio.android.chat.component.user;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.base.CoverView;

import java.util.ArrayList;

import unnamed.AvatarEditPresenter;
import unnamed.CoverAvatarMenuListener;
import unnamed.OptionListHolder;
import unnamed.OptionsDialog;
import unnamed.ShowCoverToastRunnable;
import android.databinding.ViewDataBinding;

public class UserCoverEditView extends CoverView implements AvatarEditPresenter.AvatarView {

    /**
     * When true, a URL containing default-avatar counts as having no avatar. When false, it counts
     * as a real avatar.
     */
    private boolean usePlaceholder = false;
    private String userId;
    /**
     * The last URL passed to setAvatar. hasAvatar and therefore initView read it.
     */
    private String avatarUrl;

    // Gives helper classes access to the user id
    public static String getUserId(UserCoverEditView view) {
        return view.userId;
    }

    /**
     * Events carry an optional user id. EmptyEvent always carries null.
     */
    public abstract static class AvatarEvent {
        private final String userId;

        protected AvatarEvent(String userId) {
            this.userId = userId;
        }

        public final String getUserId() {
            return userId;
        }

    }

    public static final class EmptyEvent extends AvatarEvent {

        /**
         * A protected constructor on a final class, so only code in this package can create an
         * EmptyEvent.
         */
        protected EmptyEvent() {
            super(null);
        }
    }

    public static final class RemoveAvatarEvent extends AvatarEvent {
        public RemoveAvatarEvent(String userId) {
            super(userId);
        }
    }


    public static final class SelectAvatarFromGalleryEvent extends AvatarEvent {
        public SelectAvatarFromGalleryEvent(String userId) {
            super(userId);
        }
    }

    public static final class SelectAvatarFromCameraEvent extends AvatarEvent {
        public SelectAvatarFromCameraEvent(String userId) {
            super(userId);
        }
    }

    public static final class ViewAvatarEvent extends AvatarEvent {
        public ViewAvatarEvent(String userId) {
            super(userId);
        }
    }

    public static final class ActivityResultEvent extends AvatarEvent {
        public final int resultCode;
        public final int requestCode;
        public final Intent data;

        /**
         * The constructor takes resultCode before requestCode, which is the reverse of
         * onActivityResult's argument order.
         */
        public ActivityResultEvent(String userId, int resultCode, int requestCode, Intent data) {
            super(userId);
            this.resultCode = resultCode;
            this.requestCode = requestCode;
            this.data = data;
        }
    }

    public UserCoverEditView(Context context) {
        super(context);
    }

    public UserCoverEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCoverEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public UserCoverEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }

    @Override
    public int getCoverImageResourceId() {
        return R.id.avatar_image;
    }

    @Override
    public void setAvatar(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        // A URL that hasAvatar rejects is replaced by null. The placeholder flag is read only at
        // this moment, so setUsePlaceholderForDefaultAvatar must be called before setAvatar to
        // affect the cover.
        setCoverImageUrl(hasAvatar() ? avatarUrl : null);
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setUsePlaceholderForDefaultAvatar(boolean use) {
        this.usePlaceholder = use;
    }

    @Override
    public View inflateContentView() {
        // Inflated without attaching, then added as a child by hand. The inflated root is returned
        // rather than this view.
        final View view = LayoutInflater.from(getContext()).inflate(2130969016, this, false);
        addView(view);
        return view;
    }

    @Override
    public void initView() {
        OptionListHolder client = new OptionListHolder();

        // Icons match the string array entries by index. The label array must not have more than
        // four entries, or icons[i] goes out of bounds.
        int[] icons = new int[]{android.R.drawable.ic_menu_delete, 2130838030, 2130838034, android.R.drawable.ic_menu_view};
        String[] labelsRes = getContext().getResources().getStringArray(2131755010);
        final ArrayList<String> labels = new ArrayList<>();
        final ArrayList<Integer> iconIds = new ArrayList<>();
        for (int i = 0; i < labelsRes.length; i++) {
            // Entry 0 is kept only when hasAvatar() is true, and entry 3 only when a cover image
            // also exists. For example, with no avatar and four labels, only entries 1 and 2
            // remain.
            if (i == 0 && !hasAvatar()) {
                continue;
            }
            if (i == 3 && (!hasAvatar() || getCoverImage() == null)) {
                continue;
            }
            labels.add(labelsRes[i].toString());
            iconIds.add(icons[i]);
        }
        final OptionsAdapter adapter = new OptionsAdapter(getContext(), labels, iconIds);

        final OptionsDialog dialog = OptionsDialog.newDialog(getContext())
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(client)
                .setAdapter(adapter)
                .create();
        // Set after create() so that the listener can be given the finished dialog.
        client.setOnItemClickListener(new CoverAvatarMenuListener(this, dialog));

        dialog.show();
    }

    private boolean isDefaultAvatar(String avatarUrl) {
        // Any URL containing the substring default-avatar anywhere counts as default.
        return !TextUtils.isEmpty(avatarUrl) && avatarUrl.contains("default-avatar");
    }

    private boolean hasAvatar() {
        // True for any non-empty URL that is not a default one, and for a default URL only when
        // usePlaceholder is false. A null or empty URL gives false. For example, a default-avatar
        // URL yields false with usePlaceholder true and true with it false.
        return (!TextUtils.isEmpty(avatarUrl) && !isDefaultAvatar(avatarUrl)) || (!usePlaceholder && isDefaultAvatar(avatarUrl));
    }

    @Override
    public void showError(String error) {
        if (!TextUtils.isEmpty(error)) {
            // Empty errors are ignored. Others are posted to the main looper so callers may be on
            // any thread.
            new Handler(Looper.getMainLooper()).post(new ShowCoverToastRunnable(this, error));
        }
    }

    /**
     * Supplies the options dialog from parallel label and icon lists. The count comes from labels
     * alone, so iconIds must be at least as long.
     */
    static final class OptionsAdapter extends BaseAdapter {
        private final Context context;
        private ArrayList<String> labels;
        private ArrayList<Integer> iconIds;

        public OptionsAdapter(final Context context, final ArrayList<String> labels, final ArrayList<Integer> icons) {
            this.context = context;
            this.labels = labels;
            this.iconIds = icons;
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the label.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup vg) {
            final ViewHolder viewHolder;
            // A recycled row is reused through the ViewHolder stored in its tag. A new row is
            // inflated and tagged only when none is given.
            if (v == null) {
                final View view = LayoutInflater.from(context).inflate(2130968810, vg, false);
                viewHolder = new ViewHolder(
                        (ImageView) view.findViewById(R.id.icon),
                        (TextView) view.findViewById(R.id.text)

                );

                view.setTag(viewHolder);
                v = view;
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }

            viewHolder.labelView.setText(labels.get(position));
            viewHolder.iconView.setImageResource(iconIds.get(position));
            // Stores the row's icon resource on its holder, where it can be read back through the
            // row's tag.
            viewHolder.iconRes = iconIds.get(position);

            return v;
        }


    }

    public static final class ViewHolder {

        ImageView iconView;
        TextView labelView;
        public int iconRes;

        public ViewHolder(ImageView iconView, TextView labelView) {
            this.iconView = iconView;
            this.labelView = labelView;
        }
    }
}
